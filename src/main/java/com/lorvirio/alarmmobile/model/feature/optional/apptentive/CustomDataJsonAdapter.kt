/*
 * Reads and writes CustomData as a JSON object with the keys Key, Type and Value. fromJson sets
 * each field on a fresh CustomData as soon as it is read. As a result, an absent key leaves that
 * field's default and a repeated key keeps its last value. A JSON null for any of the three keys
 * throws, and the half-filled object is dropped. toJson emits the three keys in this order.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomDataJsonAdapter(moshi: Moshi) : JsonAdapter<CustomData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Key", "Type", "Value")

    /**
     * Serves both Key and Value, while Type uses the Int adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CustomData").append(')')
    }

    override fun fromJson(reader: JsonReader): CustomData {
        // For example, {"Key":"k","Extra":[1]} sets key to "k", skips Extra, and leaves type and
        // value at their defaults.
        val result = CustomData()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "Key", reader)
                1 -> result.type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                2 -> result.value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "Value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor defaults.
        return result
    }

    override fun toJson(writer: JsonWriter, value: CustomData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Key")
        stringAdapter.toJson(writer, value.key)
        writer.name("Type")
        intAdapter.toJson(writer, value.type)
        writer.name("Value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
