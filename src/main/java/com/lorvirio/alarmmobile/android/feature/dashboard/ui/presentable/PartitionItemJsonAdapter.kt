/*
 * Reads and writes PartitionItem as a JSON object for Moshi. PartitionItem has no properties, so
 * every incoming key is skipped with its value, a new PartitionItem is built when the object
 * closes, and writing emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartitionItemJsonAdapter(moshi: Moshi) : JsonAdapter<PartitionItem>() {

    /**
     * No names are listed, so selectName returns -1 for every key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
)

    /**
     * Capacity 35 is the exact length of the text built, GeneratedJsonAdapter(PartitionItem).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PartitionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PartitionItem {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader at the next key; for {"id": 1}
                    // the loop runs once and the result is an empty PartitionItem.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PartitionItem(

        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: PartitionItem?) {
        // A null value throws here instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
