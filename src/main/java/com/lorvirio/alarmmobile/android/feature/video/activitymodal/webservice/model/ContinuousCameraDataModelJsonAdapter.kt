/*
 * Converts one ContinuousCameraDataModel to and from its JSON object. Several fields share one
 * adapter per value type: one for strings, one for ints and one for floats. fromJson fills
 * nullable locals from keys in any order and ignores unknown keys. It then passes them to the
 * constructor, throwing for any required key that is missing. Device type and stream protocol stay
 * raw ints as sent. toJson writes all seven keys back in options order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContinuousCameraDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContinuousCameraDataModel>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "MacAddress", "Name",
        "RecordingDeviceType", "StreamProtocol", "AspectRatio", "SupportsDownloadingThumbnails")

    /**
     * This int adapter serves DeviceId, RecordingDeviceType and StreamProtocol; the "deviceId"
     * name only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    /**
     * Shared by MacAddress and Name, both of which must be non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "macAddress")

    /**
     * AspectRatio is kept exactly as the server sends it; no conversion happens here.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "aspectRatio")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "supportsDownloadingThumbnails")

    override fun toString(): String = "GeneratedJsonAdapter(ContinuousCameraDataModel)"

    override fun fromJson(reader: JsonReader): ContinuousCameraDataModel {
        var deviceId: Int? = null
        var macAddress: String? = null
        var name: String? = null
        var recordingDeviceType: Int? = null
        var streamProtocol: Int? = null
        var aspectRatio: Float? = null
        // Unlike the other six fields, this one has a plain false default, so a missing
        // SupportsDownloadingThumbnails key yields false rather than an error.
        var supportsDownloadingThumbnails = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                1 -> macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                3 -> recordingDeviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingDeviceType", "RecordingDeviceType", reader)
                4 -> streamProtocol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamProtocol", "StreamProtocol", reader)
                5 -> aspectRatio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aspectRatio", "AspectRatio", reader)
                // An explicit null here still throws, even though an absent key is allowed.
                6 -> supportsDownloadingThumbnails = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportsDownloadingThumbnails", "SupportsDownloadingThumbnails", reader)
                -1 -> {
                    // Unmatched keys are dropped by skipping the name the reader left in place,
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in argument order, so the first one missing decides the
        // error. For example, if both DeviceId and Name are absent, the JsonDataException names
        // deviceId.
        return ContinuousCameraDataModel(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
            macAddress = macAddress ?: throw Util.missingProperty("macAddress", "MacAddress", reader),
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            recordingDeviceType = recordingDeviceType ?: throw Util.missingProperty("recordingDeviceType", "RecordingDeviceType", reader),
            streamProtocol = streamProtocol ?: throw Util.missingProperty("streamProtocol", "StreamProtocol", reader),
            aspectRatio = aspectRatio ?: throw Util.missingProperty("aspectRatio", "AspectRatio", reader),
            supportsDownloadingThumbnails = supportsDownloadingThumbnails,
        )
    }

    override fun toJson(writer: JsonWriter, value: ContinuousCameraDataModel?) {
        // A null model is refused; writing a nullable value needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("RecordingDeviceType")
        intAdapter.toJson(writer, value.recordingDeviceType)
        writer.name("StreamProtocol")
        intAdapter.toJson(writer, value.streamProtocol)
        writer.name("AspectRatio")
        floatAdapter.toJson(writer, value.aspectRatio)
        writer.name("SupportsDownloadingThumbnails")
        booleanAdapter.toJson(writer, value.supportsDownloadingThumbnails)
        writer.endObject()
    }
}
