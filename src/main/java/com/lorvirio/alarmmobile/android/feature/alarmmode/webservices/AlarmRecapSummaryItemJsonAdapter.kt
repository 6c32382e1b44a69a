/*
 * Converts AlarmRecapSummaryItem to and from a JSON object with capitalised keys, using one shared
 * Int adapter and one shared String adapter from Moshi. Reading builds a fresh item and sets its
 * properties one key at a time. It skips unknown keys and fails on explicit nulls. Writing emits
 * all six keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmRecapSummaryItemJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmRecapSummaryItem>() {

    /**
     * Key order fixes the indexes selectName returns in fromJson, so 0 is ItemType and 5 is
     * Description. Reordering this list without changing the when branches would send values to
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ItemType",
        "EventTypeId",
        "Timestamp",
        "AuthorName",
        "AuthorInitials",
        "Description")

    /**
     * The same adapter serves both ItemType and EventTypeId, whatever name labels the lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "itemType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")

    /**
     * Capacity 43 is the exact length of the result: 21 for the prefix, 21 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AlarmRecapSummaryItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmRecapSummaryItem {
        // The item is built with its no-argument constructor, so a key missing from the JSON
        // leaves that property at the class's own initial value. A repeated key overwrites the
        // earlier one.
        val result = AlarmRecapSummaryItem()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the six keys throws a JsonDataException that
                // names both the property and the JSON key.
                0 -> result.itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "ItemType", reader)
                1 -> result.eventTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId", "EventTypeId", reader)
                2 -> result.timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "Timestamp", reader)
                3 -> result.authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "AuthorName", reader)
                4 -> result.authorInitials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorInitials", "AuthorInitials", reader)
                5 -> result.description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: AlarmRecapSummaryItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ItemType")
        intAdapter.toJson(writer, value.itemType)
        writer.name("EventTypeId")
        intAdapter.toJson(writer, value.eventTypeId)
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("AuthorName")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("AuthorInitials")
        stringAdapter.toJson(writer, value.authorInitials)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
