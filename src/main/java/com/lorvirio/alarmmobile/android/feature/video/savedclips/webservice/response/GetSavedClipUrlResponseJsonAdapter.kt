/*
 * Converts GetSavedClipUrlResponse to and from JSON with the keys ClipUrl, SavedClipFound,
 * ErrorMessage, Success and TokenStatus. fromJson reads all five into locals, passes the clip URL
 * to the constructor and sets the other four afterwards. toJson writes the same five keys in
 * option order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetSavedClipUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSavedClipUrlResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ClipUrl", "SavedClipFound", "ErrorMessage", "Success", "TokenStatus")

    /**
     * This is a non-nullable String adapter, so a ClipUrl of null fails instead of reaching the
     * constructor.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clipUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * SavedClipFound uses the plain Boolean adapter, while Success uses the
     * ForceStringToBoolean-qualified one.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "savedClipFound")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetSavedClipUrlResponse)"

    override fun fromJson(reader: JsonReader): GetSavedClipUrlResponse {
        // Unlike the list responses, a missing ClipUrl does not throw; the constructor then gets
        // this default.
        var clipUrl = ""
        // Absent SavedClipFound, Success or TokenStatus leave false, false and 0, which are still
        // written onto the response below.
        var savedClipFound = false
        var errorMessage: String? = null
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each non-null key throws on an explicit null, naming the Kotlin property and the
                // JSON key; a repeated key keeps its last value.
                0 -> clipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipUrl", "ClipUrl", reader)
                1 -> savedClipFound = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedClipFound", "SavedClipFound", reader)
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Skipping both the name and the value leaves the reader positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The four setters run after construction, so they always overwrite whatever defaults the
        // response class assigns.
        return GetSavedClipUrlResponse(clipUrl).also {
            it.savedClipFound = savedClipFound
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSavedClipUrlResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ClipUrl")
        stringAdapter.toJson(writer, value.clipUrl)
        writer.name("SavedClipFound")
        booleanAdapter.toJson(writer, value.savedClipFound)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
