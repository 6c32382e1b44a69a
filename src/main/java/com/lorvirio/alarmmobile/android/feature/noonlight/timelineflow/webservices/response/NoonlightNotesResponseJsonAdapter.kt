/*
 * Reads and writes NoonlightNotesResponse, a list of notes with three counts, as JSON with Moshi.
 * The JSON key "noonlightContextMessages" carries the list that the class holds as noonlightNotes.
 * fromJson gathers the four values in nullable locals while it walks the keys. Only after the
 * object ends does it check them and pass them, in constructor order, to NoonlightNotesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NoonlightNotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NoonlightNotesResponse>() {
    /**
     * Option indices 0 to 3 fix the branches of the when below, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("noonlightContextMessages", "totalRecords", "nextOffset", "remainingRecords")

    private val listAdapter: JsonAdapter<List<NoonlightNoteResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoonlightNoteResponse::class.java), emptySet(), "noonlightNotes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalRecords")

    override fun toString(): String = "GeneratedJsonAdapter(NoonlightNotesResponse)"

    override fun fromJson(reader: JsonReader): NoonlightNotesResponse {
        // Only the list has a default; the three counts are required.
        var noonlightNotes: List<NoonlightNoteResponse>? = null
        var totalRecords: Int? = null
        var nextOffset: Int? = null
        var remainingRecords: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the list or for a count throws JsonDataException at once, before
                // the checks for missing keys run.
                0 -> noonlightNotes = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("noonlightNotes", "noonlightContextMessages", reader)
                1 -> totalRecords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRecords", "totalRecords", reader)
                2 -> nextOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextOffset", "nextOffset", reader)
                3 -> remainingRecords = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("remainingRecords", "remainingRecords", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing list becomes empty, and a missing count throws. Example:
        // {"totalRecords":3,"nextOffset":0,"remainingRecords":0} gives an empty list with those
        // counts, while dropping "nextOffset" throws JsonDataException naming it.
        return NoonlightNotesResponse(
            noonlightNotes ?: listOf(),
            totalRecords ?: throw Util.missingProperty("totalRecords", "totalRecords", reader),
            nextOffset ?: throw Util.missingProperty("nextOffset", "nextOffset", reader),
            remainingRecords ?: throw Util.missingProperty("remainingRecords", "remainingRecords", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NoonlightNotesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The list goes out under the same key it is read from, so output from toJson parses back
        // through fromJson.
        writer.name("noonlightContextMessages")
        listAdapter.toJson(writer, value.noonlightNotes)
        writer.name("totalRecords")
        intAdapter.toJson(writer, value.totalRecords)
        writer.name("nextOffset")
        intAdapter.toJson(writer, value.nextOffset)
        writer.name("remainingRecords")
        intAdapter.toJson(writer, value.remainingRecords)
        writer.endObject()
    }
}
