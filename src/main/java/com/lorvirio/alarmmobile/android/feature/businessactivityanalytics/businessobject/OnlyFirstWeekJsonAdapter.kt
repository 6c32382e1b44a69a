/*
 * Reads and writes the one-flag object OnlyFirstWeek with Moshi. IsFirstWeek must be present and
 * non-null, and every other key is skipped. Writing emits only that key.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for OnlyFirstWeek: IsFirstWeek, required.
 */
class OnlyFirstWeekJsonAdapter(moshi: Moshi) : JsonAdapter<OnlyFirstWeek>() {

    /**
     * This is the only name in options, so selectName returns 0 for it and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsFirstWeek")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFirstWeek")

    override fun toString(): String = "GeneratedJsonAdapter(OnlyFirstWeek)"

    override fun fromJson(reader: JsonReader): OnlyFirstWeek {
        var isFirstWeek: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"IsFirstWeek":false,"Min":3} reads false, because Min is not in
                // options and is skipped.
                0 -> isFirstWeek = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirstWeek", "IsFirstWeek", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without IsFirstWeek, even {}, throws here once the object is closed, so the
        // result is an exception rather than false.
        return OnlyFirstWeek(isFirstWeek ?: throw Util.missingProperty("isFirstWeek", "IsFirstWeek", reader))
    }

    override fun toJson(writer: JsonWriter, value: OnlyFirstWeek?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsFirstWeek")
        booleanAdapter.toJson(writer, value.isFirstWeek)
        writer.endObject()
    }
}
