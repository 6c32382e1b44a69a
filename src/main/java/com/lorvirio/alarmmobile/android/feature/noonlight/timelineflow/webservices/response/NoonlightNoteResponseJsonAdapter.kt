/*
 * Reads and writes one NoonlightNoteResponse as JSON with Moshi. fromJson seeds its three locals
 * from a default instance, overwrites each one whose key appears, and builds the result from them.
 * toJson always writes all three keys, so a note it writes reads back with the same values.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NoonlightNoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NoonlightNoteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "createdDateUtc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves both message and createdDateUtc; "message" only labels errors.
     * createdDateUtc stays a raw string, and no date parsing happens here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(NoonlightNoteResponse)"

    override fun fromJson(reader: JsonReader): NoonlightNoteResponse {
        // Reading the defaults off a fresh instance keeps them defined only in the data class: a
        // missing key gives id -1 or an empty string. Example: {"id":7} yields
        // NoonlightNoteResponse(7, "", "").
        val defaults = NoonlightNoteResponse()
        var id = defaults.id
        var message = defaults.message
        var createdDateUtc = defaults.createdDateUtc
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any key throws JsonDataException instead of falling back to
                // the default.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> createdDateUtc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdDateUtc", "createdDateUtc", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NoonlightNoteResponse(id, message, createdDateUtc)
    }

    /**
     * A null value throws, so wrap the adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: NoonlightNoteResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("createdDateUtc")
        stringAdapter.toJson(writer, value.createdDateUtc)
        writer.endObject()
    }
}
