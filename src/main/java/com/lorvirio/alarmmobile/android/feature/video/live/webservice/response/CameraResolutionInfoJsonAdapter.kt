/*
 * Converts CameraResolutionInfo to and from JSON with Moshi, mapping the four PascalCase JSON keys
 * to the Kotlin properties. fromJson walks the object once, matching each name against a prebuilt
 * options table and handing its value to a per-type adapter fetched from Moshi in the constructor.
 * toJson writes all four keys in a fixed order. Every property is required and non-null, so either
 * an explicit null or a missing key makes the parse fail.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CameraResolutionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CameraResolutionInfo>() {
    /**
     * Index order here sets the branch numbers in fromJson: "DeviceId" is 0 through
     * "RtspStreamTokens" at 3, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "CurrentlySelectedResolution",
            "ResolutionInfos", "RtspStreamTokens")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "currentlySelectedResolution")

    /**
     * Element adapters come from the Moshi instance, so ResolutionInfo and RtspStreamToken parse
     * with whatever adapters that Moshi has for them.
     */
    private val listOfResolutionInfoAdapter: JsonAdapter<List<ResolutionInfo>> =
            moshi.adapter<List<ResolutionInfo>>(Types.newParameterizedType(List::class.java,
            ResolutionInfo::class.java), emptySet(), "resolutionInfos")

    private val listOfRtspStreamTokenAdapter: JsonAdapter<List<RtspStreamToken>> =
            moshi.adapter<List<RtspStreamToken>>(Types.newParameterizedType(List::class.java,
            RtspStreamToken::class.java), emptySet(), "rtspStreamTokens")

    override fun toString(): String = "GeneratedJsonAdapter(CameraResolutionInfo)"

    /**
     * Locals start null to mean not seen yet; a key repeated in the input overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): CameraResolutionInfo {
        var deviceId: Int? = null
        var currentlySelectedResolution: String? = null
        var resolutionInfos: List<ResolutionInfo>? = null
        var rtspStreamTokens: List<RtspStreamToken>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, first the name and then its whole value including any
                    // nested object or array, so the next loop turn starts on a name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key throws here, at the reader's
                    // current path, before the missing-key checks run.
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "DeviceId", reader)
                }
                1 -> {
                    currentlySelectedResolution = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("currentlySelectedResolution",
                            "CurrentlySelectedResolution", reader)
                }
                2 -> {
                    resolutionInfos = listOfResolutionInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resolutionInfos", "ResolutionInfos", reader)
                }
                3 -> {
                    rtspStreamTokens = listOfRtspStreamTokenAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rtspStreamTokens", "RtspStreamTokens", reader)
                }
            }
        }
        reader.endObject()
        // An absent key throws a missing-property error naming both the Kotlin property and the
        // JSON key; e.g. {"DeviceId":3} alone fails on currentlySelectedResolution first, because
        // the checks run in argument order.
        return CameraResolutionInfo(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
                currentlySelectedResolution = currentlySelectedResolution ?: throw Util.missingProperty("currentlySelectedResolution", "CurrentlySelectedResolution", reader),
                resolutionInfos = resolutionInfos ?: throw Util.missingProperty("resolutionInfos", "ResolutionInfos", reader),
                rtspStreamTokens = rtspStreamTokens ?: throw Util.missingProperty("rtspStreamTokens", "RtspStreamTokens", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CameraResolutionInfo?) {
        // Null is rejected instead of written as JSON null; callers who need null output must use
        // a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spelling that fromJson matches, so this output can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("CurrentlySelectedResolution")
        stringAdapter.toJson(writer, value.currentlySelectedResolution)
        writer.name("ResolutionInfos")
        listOfResolutionInfoAdapter.toJson(writer, value.resolutionInfos)
        writer.name("RtspStreamTokens")
        listOfRtspStreamTokenAdapter.toJson(writer, value.rtspStreamTokens)
        writer.endObject()
    }
}
