/*
 * Converts the JSON reply to a saved-clip delete into a DeleteSavedClipsResponse and back again.
 * fromJson walks the object once, matching each name against options and reading its value with
 * the adapter for that slot. It passes SavedClipsFound to the constructor and then sets the three
 * base-reply properties on the new object. toJson writes the same four names in the same order
 * with the same adapters, so anything it writes reads back to equal values. All adapters come from
 * the given Moshi once, at construction, so any adapters registered there are used.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeleteSavedClipsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteSavedClipsResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsFound", "ErrorMessage", "Success", "TokenStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "savedClipsFound")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written only through the Boolean adapter that Moshi returns for the
     * ForceStringToBoolean qualifier, never through booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteSavedClipsResponse)"

    override fun fromJson(reader: JsonReader): DeleteSavedClipsResponse {
        // These are the values for names missing from the JSON: a body of {"Success": true} gives
        // savedClipsFound false, errorMessage null, isSuccess true and tokenStatus 0.
        var savedClipsFound = false
        var errorMessage: String? = null
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws, although a missing name does not. If a name appears
                // twice, the later value overwrites the earlier one.
                0 -> savedClipsFound = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedClipsFound", "SavedClipsFound", reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // selectName returns -1 without consuming the name, so skipName has to run
                    // before skipValue, which drops the whole value however deeply it is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteSavedClipsResponse(savedClipsFound).also {
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value: DeleteSavedClipsResponse?) {
        if (value == null) {
            // A null reply is refused outright. Wrapping the adapter with nullSafe writes a JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SavedClipsFound")
        booleanAdapter.toJson(writer, value.savedClipsFound)
        writer.name("ErrorMessage")
        // A null errorMessage goes to the nullable adapter as a JSON null; the writer's
        // serializeNulls setting decides whether the name is kept.
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
