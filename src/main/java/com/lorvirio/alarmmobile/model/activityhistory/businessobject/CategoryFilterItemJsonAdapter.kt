/*
 * Reads and writes a CategoryFilterItem as a JSON object with the capitalised keys CategoryId,
 * EventTypes and DeviceIds. fromJson walks the object once, storing each matched value in a local,
 * and builds the item only after endObject. toJson writes all three keys in a fixed order for any
 * non-null item. The nested adapters come from the Moshi passed in.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoryFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFilterItem>() {

    /**
     * The index of each name is its branch number in fromJson: 0 is CategoryId, 1 EventTypes, 2
     * DeviceIds. Matching is exact, so a key spelled categoryId falls to -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CategoryId", "EventTypes", "DeviceIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    /**
     * One list adapter serves both EventTypes and DeviceIds. Its last argument names a property
     * for Moshi's messages, not a JSON key.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "eventTypes")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CategoryFilterItem").append(')')
    }

    /** userIds is transient: it is neither read nor written and keeps its empty default. */
    override fun fromJson(reader: JsonReader): CategoryFilterItem {
        var categoryId: String? = null
        var eventTypes: List<String>? = null
        var deviceIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here with an error naming the
                // property and the key; an absent key is not an error.
                0 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "CategoryId", reader)
                1 -> eventTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypes", "EventTypes", reader)
                2 -> deviceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceIds", "DeviceIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fall back to an empty id and empty lists. For example, {"CategoryId":"7"}
        // gives categoryId "7" with no event types and no devices.
        return CategoryFilterItem(categoryId = categoryId ?: "", eventTypes = eventTypes ?: listOf(), deviceIds = deviceIds ?: listOf())
    }

    /**
     * A null item throws rather than being written as JSON null. Callers that may hold null wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CategoryFilterItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CategoryId")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("EventTypes")
        listOfStringAdapter.toJson(writer, value.eventTypes)
        writer.name("DeviceIds")
        listOfStringAdapter.toJson(writer, value.deviceIds)
        writer.endObject()
    }
}
