/*
 * Converts GetSavedClipsHistoryResponse to and from JSON: a required SavedClipsHistoryItems list
 * plus ErrorMessage, Success and TokenStatus. fromJson reads the keys into locals, hands the list
 * to the constructor and sets the other three afterwards. toJson writes the four keys in option
 * order, so its output parses back through fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetSavedClipsHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSavedClipsHistoryResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options =
        JsonReader.Options.of("SavedClipsHistoryItems", "ErrorMessage", "Success", "TokenStatus")

    /**
     * The list is a read-only List, unlike the MutableList the gallery adapter builds; elements
     * parse with the Moshi adapter for SavedClipsHistoryItem.
     */
    private val listOfSavedClipsHistoryItemAdapter: JsonAdapter<List<SavedClipsHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipsHistoryItem::class.java), emptySet(), "savedClipsHistoryItems")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetSavedClipsHistoryResponse)"

    override fun fromJson(reader: JsonReader): GetSavedClipsHistoryResponse {
        // The list stays null until its key is read, so a missing key can be detected after the
        // loop.
        var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
        var errorMessage: String? = null
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, while an empty array gives an empty list and
                // passes.
                0 -> savedClipsHistoryItems = listOfSavedClipsHistoryItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("savedClipsHistoryItems", "SavedClipsHistoryItems", reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                // Success and TokenStatus reject null, but they fall back to false and 0 when
                // absent.
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Any key not among the four options is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is thrown after endObject, so a reply without SavedClipsHistoryItems, such as
        // {"Success":true,"TokenStatus":0}, fails even though every other field is valid.
        return GetSavedClipsHistoryResponse(
            savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems", "SavedClipsHistoryItems", reader),
        ).also {
            // These are always assigned, so absent keys give the loop's defaults, not the class's.
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSavedClipsHistoryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SavedClipsHistoryItems")
        listOfSavedClipsHistoryItemAdapter.toJson(writer, value.savedClipsHistoryItems)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
