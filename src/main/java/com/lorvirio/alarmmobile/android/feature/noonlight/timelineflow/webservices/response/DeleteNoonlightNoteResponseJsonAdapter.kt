/*
 * Converts DeleteNoonlightNoteResponse to and from JSON with Moshi, treating the body as a
 * memberless object. Any keys found while reading are skipped, and writing produces only {}.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DeleteNoonlightNoteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteNoonlightNoteResponse>() {

    /**
     * Because the options list is empty, selectName never matches a key, so the -1 branch handles
     * every member.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeleteNoonlightNoteResponse)"
    }

    override fun fromJson(reader: JsonReader): DeleteNoonlightNoteResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The body's contents never reach the result, so any well-formed object such as
        // {"ok":true,"list":[1,2]} gives an identical instance.
        return DeleteNoonlightNoteResponse()  }

    override fun toJson(writer: JsonWriter, value: DeleteNoonlightNoteResponse?) {
        // Null is refused instead of being written as JSON null; use the adapter's nullSafe()
        // wrapper to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
