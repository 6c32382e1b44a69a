/*
 * Converts CreateNoonlightNoteResponse to and from JSON with Moshi, treating it as an object with
 * no members. Reading accepts any JSON object and discards every member. Writing always emits an
 * empty object {}.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CreateNoonlightNoteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateNoonlightNoteResponse>() {

    /**
     * No names are registered here, so selectName returns -1 for every key and each member goes to
     * the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateNoonlightNoteResponse)"
    }

    override fun fromJson(reader: JsonReader): CreateNoonlightNoteResponse {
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
        // skipValue also consumes nested values, so input such as {"id":5,"meta":{}} still yields
        // a plain new instance.
        return CreateNoonlightNoteResponse()  }

    override fun toJson(writer: JsonWriter, value: CreateNoonlightNoteResponse?) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
