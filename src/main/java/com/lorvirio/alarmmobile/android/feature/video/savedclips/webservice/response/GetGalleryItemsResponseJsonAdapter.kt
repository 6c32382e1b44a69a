/*
 * Converts GetGalleryItemsResponse to and from JSON: two required lists, saved clip items and
 * snapshot items, plus ErrorMessage, Success and TokenStatus. fromJson gathers the values into
 * locals, passes both lists to the constructor, then sets the remaining three properties. toJson
 * writes all five keys in the same order as the options.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetGalleryItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetGalleryItemsResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options =
        JsonReader.Options.of("SavedClipsHistoryItems", "SnapshotItems", "ErrorMessage", "Success", "TokenStatus")

    /**
     * Element parsing is delegated to whatever adapters the Moshi instance has for
     * SavedClipsHistoryItem and SnapshotItem; both lists are built as MutableList.
     */
    private val mutableListOfSavedClipsHistoryItemAdapter: JsonAdapter<MutableList<SavedClipsHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SavedClipsHistoryItem::class.java), emptySet(), "savedClipsHistoryItems")

    private val mutableListOfSnapshotItemAdapter: JsonAdapter<MutableList<SnapshotItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SnapshotItem::class.java), emptySet(), "snapshotItems")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetGalleryItemsResponse)"

    override fun fromJson(reader: JsonReader): GetGalleryItemsResponse {
        // The lists start as null so that an absent key can be told apart from an empty array; []
        // still parses to an empty list.
        var savedClipsHistoryItems: MutableList<SavedClipsHistoryItem>? = null
        var snapshotItems: MutableList<SnapshotItem>? = null
        var errorMessage: String? = null
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list throws at once, naming both the property and the JSON key.
                0 -> savedClipsHistoryItems = mutableListOfSavedClipsHistoryItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("savedClipsHistoryItems", "SavedClipsHistoryItems", reader)
                1 -> snapshotItems = mutableListOfSnapshotItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("snapshotItems", "SnapshotItems", reader)
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
                // Success goes through the ForceStringToBoolean-qualified adapter. Success and
                // TokenStatus reject an explicit null, but they default to false and 0 when
                // absent.
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the reply don't
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing list throws here, after the whole object has been read. With neither key
        // present, as in {"Success":true}, the error names SavedClipsHistoryItems, because that
        // argument is checked first.
        return GetGalleryItemsResponse(
            savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems", "SavedClipsHistoryItems", reader),
            snapshotItems ?: throw Util.missingProperty("snapshotItems", "SnapshotItems", reader),
        ).also {
            // These base properties are always assigned, so absent keys yield the defaults chosen
            // above rather than the class's own.
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value: GetGalleryItemsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Unless the writer serializes nulls, a null ErrorMessage is dropped together with its
        // name.
        writer.beginObject()
        writer.name("SavedClipsHistoryItems")
        mutableListOfSavedClipsHistoryItemAdapter.toJson(writer, value.savedClipsHistoryItems)
        writer.name("SnapshotItems")
        mutableListOfSnapshotItemAdapter.toJson(writer, value.snapshotItems)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
