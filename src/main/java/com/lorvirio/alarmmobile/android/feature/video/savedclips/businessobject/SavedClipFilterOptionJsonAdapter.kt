/*
 * Reads and writes one saved clip filter option as a four-key JSON object with Moshi. fromJson
 * walks the object's keys and matches each against options by index. It hands each value to the
 * Long, nullable Int, String or Boolean adapter built once in the constructor. The option is
 * filled from locals that start at 0L, 0, "" and false, so an absent key keeps that start value.
 * toJson writes the same four keys in the same order, so an option written here reads back the
 * same way.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SavedClipFilterOptionJsonAdapter(moshi: Moshi) : JsonAdapter<SavedClipFilterOption>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options =
        JsonReader.Options.of("FilterOptionId", "FilterOptionSubId", "FilterDescription", "FilterIsDefault")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "filterOptionId")

    /**
     * Boxed Int type, so a JSON null sub id can come back as null instead of being rejected like
     * the other three keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "filterOptionSubId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "filterDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isDefaultFilter")

    override fun toString(): String = "GeneratedJsonAdapter(SavedClipFilterOption)"

    override fun fromJson(reader: JsonReader): SavedClipFilterOption {
        var filterOptionId = 0L
        // An absent FilterOptionSubId leaves 0 here, while an explicit JSON null gives null;
        // SavedClipsFilter.areDefaultFilters treats both as having no sub option.
        var filterOptionSubId: Int? = 0
        var filterDescription = ""
        var isDefaultFilter = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filterOptionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterOptionId", "FilterOptionId", reader)
                1 -> filterOptionSubId = nullableIntAdapter.fromJson(reader)
                2 -> filterDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterDescription", "FilterDescription", reader)
                3 -> isDefaultFilter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefaultFilter", "FilterIsDefault", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped before the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SavedClipFilterOption(filterOptionId, filterOptionSubId, filterDescription, isDefaultFilter)
    }

    override fun toJson(writer: JsonWriter, value: SavedClipFilterOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FilterOptionId")
        longAdapter.toJson(writer, value.filterOptionId)
        writer.name("FilterOptionSubId")
        nullableIntAdapter.toJson(writer, value.filterOptionSubId)
        writer.name("FilterDescription")
        stringAdapter.toJson(writer, value.filterDescription)
        writer.name("FilterIsDefault")
        booleanAdapter.toJson(writer, value.isDefaultFilter)
        writer.endObject()
    }
}
