/*
 * Reads and writes EnterpriseProperties as a JSON object with the single key
 * SupportsEnterpriseGroups. For example, {"SupportsEnterpriseGroups":true,"X":1} gives true and
 * skips X, and {} gives the constructor's false.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnterprisePropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<EnterpriseProperties>() {

    private val options: JsonReader.Options = JsonReader.Options.of("SupportsEnterpriseGroups")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "supportsEnterpriseGroups")

    /**
     * 42 is only the builder's starting capacity; the result is
     * GeneratedJsonAdapter(EnterpriseProperties).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EnterpriseProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): EnterpriseProperties {
        // Null here means the key was not seen; a JSON null for the key throws instead of being
        // stored.
        var supportsEnterpriseGroups: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears more than once, the last value read wins.
                0 -> supportsEnterpriseGroups = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportsEnterpriseGroups", "SupportsEnterpriseGroups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key keeps the constructor default.
        return EnterpriseProperties().apply {
            this.supportsEnterpriseGroups = supportsEnterpriseGroups ?: this.supportsEnterpriseGroups
        }
    }

    override fun toJson(writer: JsonWriter, value: EnterpriseProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SupportsEnterpriseGroups")
        // The Boolean is never null, so the key is written every time and the output reads back to
        // the same value.
        booleanAdapter.toJson(writer, value.supportsEnterpriseGroups)
        writer.endObject()
    }
}
