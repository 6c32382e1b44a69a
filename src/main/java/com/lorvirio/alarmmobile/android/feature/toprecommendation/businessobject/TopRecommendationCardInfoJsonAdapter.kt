/*
 * Reads and writes TopRecommendationCardInfo as an object whose one known key is
 * "RecommendedItems", with a capital R. Each element goes through the Moshi adapter for
 * RecommendedItem, and other keys are skipped. Unlike the item adapters, the starting value comes
 * from an empty list, not from the class's defaults.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopRecommendationCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopRecommendationCardInfo>() {
    /**
     * The JSON key is capitalized while the Kotlin property is not, so this name must match the
     * server exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RecommendedItems")

    private val listOfRecommendedItemAdapter: JsonAdapter<List<RecommendedItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedItem::class.java), emptySet(), "recommendedItems")

    override fun toString(): String = "GeneratedJsonAdapter(TopRecommendationCardInfo)"

    override fun fromJson(reader: JsonReader): TopRecommendationCardInfo {
        // A body without the key, such as {}, therefore yields a card info with no items.
        var recommendedItems: List<RecommendedItem> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recommendedItems = listOfRecommendedItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recommendedItems", "RecommendedItems", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TopRecommendationCardInfo(recommendedItems)
    }

    override fun toJson(writer: JsonWriter, value_: TopRecommendationCardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the capitalized key, so output read back by fromJson round-trips.
        writer.name("RecommendedItems")
        listOfRecommendedItemAdapter.toJson(writer, value_.recommendedItems)
        writer.endObject()
    }
}
