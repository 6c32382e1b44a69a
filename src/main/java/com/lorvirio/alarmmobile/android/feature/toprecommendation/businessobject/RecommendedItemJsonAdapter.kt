/*
 * Reads and writes a RecommendedItem as a JSON object with eight keys. A single Int adapter serves
 * itemId, itemType and webViewId, and a single String adapter serves the four text fields,
 * including expirationDateUtc, which stays an unparsed string. availableActions goes through
 * whatever adapter this Moshi has for a List of RecommendedItemAction.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * An absent key keeps the constructor's default; an explicit null throws.
 */
class RecommendedItemJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedItem>() {
    /**
     * Positions 0 to 7 here are the when branches below; a new key must be appended here and given
     * its own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "itemType", "imageUrl",
        "webViewId", "title", "description", "availableActions", "expirationDateUtc")

    /**
     * The third argument only labels errors; the same adapter still decodes itemType and
     * webViewId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "itemId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Types.newParameterizedType builds the List<RecommendedItemAction> type so that Moshi can
     * resolve an element-aware list adapter.
     */
    private val listOfRecommendedItemActionAdapter: JsonAdapter<List<RecommendedItemAction>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedItemAction::class.java), emptySet(), "availableActions")

    override fun toString(): String = "GeneratedJsonAdapter(RecommendedItem)"

    override fun fromJson(reader: JsonReader): RecommendedItem {
        // Every field below starts from this instance, so an object with only itemId yields the
        // constructor's defaults for the other seven.
        val defaults = RecommendedItem()
        var itemId = defaults.itemId
        var itemType = defaults.itemType
        var imageUrl = defaults.imageUrl
        var webViewId = defaults.webViewId
        var title = defaults.title
        var description = defaults.description
        var availableActions = defaults.availableActions
        var expirationDateUtc = defaults.expirationDateUtc
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch overwrites its variable, so a duplicated key takes its last value:
            // {"itemId":1,"itemId":2} gives itemId 2.
            when (reader.selectName(options)) {
                0 -> itemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                1 -> itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "itemType", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                3 -> webViewId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewId", "webViewId", reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                // An empty array yields an empty list, while null throws like the scalar fields.
                6 -> availableActions = listOfRecommendedItemActionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availableActions", "availableActions", reader)
                7 -> expirationDateUtc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expirationDateUtc", "expirationDateUtc", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and must follow the constructor's parameter order.
        return RecommendedItem(itemId, itemType, imageUrl, webViewId, title, description, availableActions, expirationDateUtc)
    }

    override fun toJson(writer: JsonWriter, value_: RecommendedItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in a fixed order, even when a value still equals its default.
        writer.beginObject()
        writer.name("itemId")
        intAdapter.toJson(writer, value_.itemId)
        writer.name("itemType")
        intAdapter.toJson(writer, value_.itemType)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("webViewId")
        intAdapter.toJson(writer, value_.webViewId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("availableActions")
        listOfRecommendedItemActionAdapter.toJson(writer, value_.availableActions)
        writer.name("expirationDateUtc")
        stringAdapter.toJson(writer, value_.expirationDateUtc)
        writer.endObject()
    }
}
