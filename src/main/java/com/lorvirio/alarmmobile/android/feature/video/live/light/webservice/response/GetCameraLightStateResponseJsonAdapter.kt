/*
 * Reads a light-state reply one key at a time, matching names through a table by position and
 * decoding each value with its own Moshi adapter. The response is built only after the object
 * ends, so keys may come in any order. When ShouldLightTurnOffWithLiveViewEnd is absent it
 * defaults to false.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes GetCameraLightStateResponse by hand. IsOn is required; Success and ErrorMessage
 * are read into the base response, other keys are skipped.
 */
class GetCameraLightStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCameraLightStateResponse>() {

    /**
     * selectName returns the index in this list (0 IsOn, 1 ShouldLightTurnOffWithLiveViewEnd, 2
     * Success, 3 ErrorMessage), so reordering it breaks the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("IsOn", "ShouldLightTurnOffWithLiveViewEnd", "Success", "ErrorMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOn")

    /**
     * Moshi looks this adapter up by the ForceStringToBoolean qualifier, so Success is read by the
     * adapter registered for that qualifier rather than by the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    override fun toString() = "GeneratedJsonAdapter(${GetCameraLightStateResponse::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): GetCameraLightStateResponse {
        var isOn: Boolean? = null
        var shouldLightTurnOff: Boolean? = null
        var isSuccess: Boolean? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for IsOn throws here; a missing IsOn throws later, when the
                // response is built.
                0 -> isOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOn", "IsOn", reader)
                // A present null throws, but an absent key falls back to false below.
                1 -> shouldLightTurnOff = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shouldLightTurnOff", "ShouldLightTurnOffWithLiveViewEnd", reader)
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> errorMessage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GetCameraLightStateResponse(
            isOn = isOn ?: throw Util.missingProperty("isOn", "IsOn", reader),
            shouldLightTurnOff = shouldLightTurnOff ?: false
        ).apply {
            // A missing Success keeps the base response's own default rather than overwriting it.
            // For example, {"IsOn":true} gives isOn true, shouldLightTurnOff false, the default
            // isSuccess and a null errorMessage.
            this.isSuccess = isSuccess ?: this.isSuccess
            this.errorMessage = errorMessage
        }
    }

    override fun toJson(writer: JsonWriter, response: GetCameraLightStateResponse?) {
        // The signature allows null, but a null response is refused; callers that need null wrap
        // this adapter with nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, ErrorMessage as JSON null when there is none.
        writer.beginObject()
        writer.name("IsOn")
        booleanAdapter.toJson(writer, response.isOn)
        writer.name("ShouldLightTurnOffWithLiveViewEnd")
        booleanAdapter.toJson(writer, response.shouldLightTurnOff)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.endObject()
    }
}
