/*
 * Builds an EnergyLegendListItem from JSON by starting from the default item and copying in one
 * property for each recognised key, and writes every property back under its JSON key. The keys
 * are renamed on the way: ID to meterId, StartDate to startTime, EndDate to stopTime, LegendText
 * to text, and Color to color.
 */
package com.lorvirio.alarmmobile.android.feature.energy.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for EnergyLegendListItem. Unknown keys are skipped and a missing key keeps the
 * property's default; an explicit JSON null is rejected only for ID.
 */
class EnergyLegendListItemJsonAdapter(moshi: Moshi) : JsonAdapter<EnergyLegendListItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ID", "StartDate", "EndDate", "LegendText", "Color")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "meterId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startTime")

    override fun toString(): String = "GeneratedJsonAdapter(EnergyLegendListItem)"

    override fun fromJson(reader: JsonReader): EnergyLegendListItem {
        var item = EnergyLegendListItem()
        reader.beginObject()
        while (reader.hasNext()) {
            // Each copy makes a new item, so a repeated key keeps its last value. Unrecognised
            // names fall into else and are skipped together with their values.
            item = when (reader.selectName(options)) {
                0 -> item.copy(meterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meterId", "ID", reader))
                1 -> item.copy(startTime = nullableStringAdapter.fromJson(reader))
                2 -> item.copy(stopTime = nullableStringAdapter.fromJson(reader))
                3 -> item.copy(text = nullableStringAdapter.fromJson(reader))
                4 -> item.copy(color = nullableStringAdapter.fromJson(reader))
                else -> item.also {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: ID 3 and Color #FF0000 with an unknown Extra key give meterId 3, color #FF0000
        // and the other properties at their defaults. showEnergyLegend later parses that colour
        // for the row tint.
        reader.endObject()
        return item
    }

    override fun toJson(writer: JsonWriter, value: EnergyLegendListItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID").value(value.meterId)
        writer.name("StartDate").value(value.startTime)
        writer.name("EndDate").value(value.stopTime)
        writer.name("LegendText").value(value.text)
        writer.name("Color").value(value.color)
        writer.endObject()
    }
}
