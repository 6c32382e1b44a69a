/*
 * Reads and writes an enrolled device as a JSON object with the keys DeviceId, Name and
 * DeviceType, using Moshi. fromJson collects each known key into a local and skips any other key
 * together with its value. It builds the model only once the object is closed, so every key must
 * be present and non-null. toJson writes the same three keys in that order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmModeAccountEnrolledDeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeAccountEnrolledDeviceModel>() {

    /**
     * The index of each name here is what selectName returns, and fromJson's when branches test
     * it: 0 is DeviceId, 1 is Name, 2 is DeviceType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "Name",
        "DeviceType")

    /**
     * DeviceId and DeviceType both go through this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "enrolledDeviceId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "enrolledDeviceName")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("AlarmModeAccountEnrolledDeviceModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmModeAccountEnrolledDeviceModel {
        var enrolledDeviceId: Int? = null
        var enrolledDeviceName: String? = null
        var enrolledDeviceType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException naming both the property and
                // the key. A repeated key overwrites the earlier value.
                0 -> enrolledDeviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrolledDeviceId", "DeviceId", reader)
                1 -> enrolledDeviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrolledDeviceName", "Name", reader)
                2 -> enrolledDeviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrolledDeviceType", "DeviceType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws rather than
        // building a partial model. For example, {"DeviceId":3,"Name":"Hall"} fails on DeviceType.
        return AlarmModeAccountEnrolledDeviceModel(
            enrolledDeviceId = enrolledDeviceId ?: throw Util.missingProperty("enrolledDeviceId", "DeviceId", reader),
            enrolledDeviceName = enrolledDeviceName ?: throw Util.missingProperty("enrolledDeviceName", "Name", reader),
            enrolledDeviceType = enrolledDeviceType ?: throw Util.missingProperty("enrolledDeviceType", "DeviceType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AlarmModeAccountEnrolledDeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.enrolledDeviceId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.enrolledDeviceName)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value.enrolledDeviceType)
        writer.endObject()
    }
}
