/*
 * Converts alarm recap info between JSON and AlarmRecapInfo. Instead of collecting locals,
 * fromJson starts from AlarmRecapInfo() with every default and replaces one property per key read
 * through copy. No reflection or mask is needed, and missing keys keep their defaults. toJson
 * writes all six keys in order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AlarmRecapInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmRecapInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "AlarmId",
        "AlarmStartDateUtc",
        "AlarmEndDateUtc",
        "DidCompletePaa",
        "AlarmRecapSummaryItems",
        "AlarmRecapEventHistoryItems")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "alarmId")

    /**
     * Shared by AlarmStartDateUtc and AlarmEndDateUtc.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "alarmStartDateUtc")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didCompletePaa")

    private val listOfAlarmRecapSummaryItemAdapter: JsonAdapter<List<AlarmRecapSummaryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlarmRecapSummaryItem::class.java), emptySet(), "summaryItems")

    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryItem::class.java), emptySet(), "eventHistoryItems")

    /**
     * 36 is the exact length of the text: 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AlarmRecapInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmRecapInfo {
        // Needs a default for every AlarmRecapInfo parameter; each key read makes one copy, so an
        // object with all six keys creates seven instances.
        var result = AlarmRecapInfo()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws through Util.unexpectedNull; a key appearing
                // twice is copied twice, and the later value stays.
                0 -> result = result.copy(alarmId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmId", "AlarmId", reader))
                1 -> result = result.copy(alarmStartDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmStartDateUtc", "AlarmStartDateUtc", reader))
                2 -> result = result.copy(alarmEndDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmEndDateUtc", "AlarmEndDateUtc", reader))
                3 -> result = result.copy(didCompletePaa = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didCompletePaa", "DidCompletePaa", reader))
                4 -> result = result.copy(summaryItems = listOfAlarmRecapSummaryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryItems", "AlarmRecapSummaryItems", reader))
                5 -> result = result.copy(eventHistoryItems = listOfEventHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventHistoryItems", "AlarmRecapEventHistoryItems", reader))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped with its whole value and leaves result unchanged.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} returns AlarmRecapInfo() as created.
        return result
    }

    /**
     * A null root throws; otherwise all six keys are written, the two lists through adapters
     * resolved for List<AlarmRecapSummaryItem> and List<EventHistoryItem>.
     */
    override fun toJson(writer: JsonWriter, value: AlarmRecapInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmId")
        intAdapter.toJson(writer, value.alarmId)
        writer.name("AlarmStartDateUtc")
        stringAdapter.toJson(writer, value.alarmStartDateUtc)
        writer.name("AlarmEndDateUtc")
        stringAdapter.toJson(writer, value.alarmEndDateUtc)
        writer.name("DidCompletePaa")
        booleanAdapter.toJson(writer, value.didCompletePaa)
        writer.name("AlarmRecapSummaryItems")
        listOfAlarmRecapSummaryItemAdapter.toJson(writer, value.summaryItems)
        writer.name("AlarmRecapEventHistoryItems")
        listOfEventHistoryItemAdapter.toJson(writer, value.eventHistoryItems)
        writer.endObject()
    }
}
