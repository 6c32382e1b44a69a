/*
 * Reads and writes one day of event history: a list of time groups, a date string and an optional
 * integer. Reading collects the three values in locals and builds the item once at the end, so no
 * partly filled item is created. An absent TimeGroups becomes a new empty list, and an absent Date
 * or ActivityBar becomes null.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventHistoryDayItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventHistoryDayItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("TimeGroups", "Date", "ActivityBar")

    private val mutableListOfTimeGroupItemAdapter: JsonAdapter<MutableList<TimeGroupItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, TimeGroupItem::class.java), emptySet(), "timeGroups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * javaObjectType gives the boxed Integer adapter, so ActivityBar may be null or absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "activityBar")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EventHistoryDayItem").append(')')
    }

    /** Absent keys keep the constructor's defaults; an explicit null for TimeGroups throws. */
    override fun fromJson(reader: JsonReader): EventHistoryDayItem {
        var timeGroups: MutableList<TimeGroupItem>? = null
        var date: String? = null
        var activityBar: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike Date and ActivityBar, an explicit null here throws.
                0 -> timeGroups = mutableListOfTimeGroupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeGroups", "TimeGroups", reader)
                1 -> date = nullableStringAdapter.fromJson(reader)
                2 -> activityBar = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Date":"x"} yields timeGroups as an empty mutable list, date as "x" and
        // activityBar as null.
        return EventHistoryDayItem(timeGroups = timeGroups ?: mutableListOf(), date = date, activityBar = activityBar)
    }

    override fun toJson(writer: JsonWriter, value: EventHistoryDayItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written even when the day has no time groups, which then writes an
        // empty array.
        writer.beginObject()
        writer.name("TimeGroups")
        mutableListOfTimeGroupItemAdapter.toJson(writer, value.timeGroups)
        writer.name("Date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("ActivityBar")
        nullableIntAdapter.toJson(writer, value.activityBar)
        writer.endObject()
    }
}
