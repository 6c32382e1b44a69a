/*
 * Converts SavedClipFilterOptionGroup to and from a JSON object with the keys GroupId,
 * GroupDescription, IsCheckbox and FilterOptions, handing each value to an adapter obtained from
 * the Moshi instance. The list adapter is resolved once for List of SavedClipFilterOption, so each
 * option is read by whatever adapter Moshi holds for that type. Absent keys keep local defaults,
 * explicit nulls throw, and unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SavedClipFilterOptionGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SavedClipFilterOptionGroup>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("GroupId", "GroupDescription", "IsCheckbox", "FilterOptions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCheckbox")

    private val listOfOptionAdapter: JsonAdapter<List<SavedClipFilterOption>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipFilterOption::class.java), emptySet(), "savedClipFilterOptions")

    override fun toString(): String = "GeneratedJsonAdapter(SavedClipFilterOptionGroup)"

    override fun fromJson(reader: JsonReader): SavedClipFilterOptionGroup {
        // These defaults apply when a key is absent: e.g. an object holding only GroupId 5 gives
        // group 5, an empty description, false and no options.
        var groupId = 0
        var groupDescription = ""
        var isCheckbox = false
        var filterOptions: List<SavedClipFilterOption> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null throws a JsonDataException naming both the
                // property and the JSON key.
                0 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "GroupId", reader)
                1 -> groupDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupDescription", "GroupDescription", reader)
                2 -> isCheckbox = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCheckbox", "IsCheckbox", reader)
                3 -> filterOptions = listOfOptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("savedClipFilterOptions", "FilterOptions", reader)
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader moves on
                    // to the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SavedClipFilterOptionGroup(groupId, groupDescription, isCheckbox, filterOptions)
    }

    override fun toJson(writer: JsonWriter, value: SavedClipFilterOptionGroup?) {
        // This adapter cannot write a null group itself; wrapping it with nullSafe() writes a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GroupId")
        intAdapter.toJson(writer, value.groupId)
        writer.name("GroupDescription")
        stringAdapter.toJson(writer, value.groupDescription)
        writer.name("IsCheckbox")
        booleanAdapter.toJson(writer, value.isCheckbox)
        writer.name("FilterOptions")
        listOfOptionAdapter.toJson(writer, value.savedClipFilterOptions)
        writer.endObject()
    }
}
