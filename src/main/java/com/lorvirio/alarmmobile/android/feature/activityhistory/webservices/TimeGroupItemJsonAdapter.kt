/*
 * Reads and writes TimeGroupItem as JSON with Moshi. Its properties are vals, so fromJson first
 * gathers the three keys into locals and builds the item once the object ends. toJson writes
 * StartTime, EndTime and Events in that order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<TimeGroupItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("StartTime", "EndTime", "Events")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startTime")

    /**
     * Resolved for MutableList<EventHistoryItem> as a parameterized type, so Moshi's adapter for
     * EventHistoryItem reads each event.
     */
    private val mutableListOfEventHistoryItemAdapter: JsonAdapter<MutableList<EventHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, EventHistoryItem::class.java), emptySet(), "events")

    /**
     * The capacity 35 is the exact label length: 21 characters of prefix, 13 of the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TimeGroupItem").append(')')
    }

    /** Absent keys keep the constructor's defaults; an explicit null for Events throws. */
    override fun fromJson(reader: JsonReader): TimeGroupItem {
        // Every local starts as null so that a missing key can be told apart; for the two times,
        // null is also the value that gets stored.
        var startTime: String? = null
        var endTime: String? = null
        var events: MutableList<EventHistoryItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startTime = nullableStringAdapter.fromJson(reader)
                1 -> endTime = nullableStringAdapter.fromJson(reader)
                // Only Events goes through a null check; StartTime and EndTime store a JSON null
                // as given.
                2 -> events = mutableListOfEventHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "Events", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name is still unread, so skipName must come before skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing Events key becomes a new empty list, e.g. {"StartTime":"08:00"} gives an item
        // with no events and a null EndTime.
        return TimeGroupItem(startTime = startTime, endTime = endTime, events = events ?: mutableListOf())
    }

    override fun toJson(writer: JsonWriter, value: TimeGroupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTime")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("EndTime")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.name("Events")
        mutableListOfEventHistoryItemAdapter.toJson(writer, value.events)
        writer.endObject()
    }
}
