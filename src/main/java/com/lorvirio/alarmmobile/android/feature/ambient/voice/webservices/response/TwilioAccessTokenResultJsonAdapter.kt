/*
 * Converts TwilioAccessTokenResult to and from JSON for Moshi, handling id, accessToken and
 * conferenceName. fromJson loops over the keys, assigns matches by their index in the options
 * table and skips unknown keys with their values. After the object ends, any field not seen keeps
 * its empty-string default. An explicit null for any field throws. toJson always writes all three
 * fields in a fixed order, even when they are empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwilioAccessTokenResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwilioAccessTokenResult>() {
    /**
     * The order sets the selectName indices: id 0, accessToken 1, conferenceName 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accessToken",
            "conferenceName")

    /**
     * One non-null String adapter serves all three fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("TwilioAccessTokenResult").append(')') }

    override fun fromJson(reader: JsonReader): TwilioAccessTokenResult {
        reader.beginObject()
        var id: String? = null
        var accessToken: String? = null
        var conferenceName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields throws unexpectedNull naming that field,
                // rather than falling back to the default.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accessToken", "accessToken", reader)
                2 -> conferenceName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("conferenceName", "conferenceName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields keep their defaults: {"id":"a"} yields id "a" with accessToken and
        // conferenceName both "".
        return TwilioAccessTokenResult().apply {
            this.id = id ?:
                    this.id
            this.accessToken = accessToken ?:
                    this.accessToken
            this.conferenceName = conferenceName ?:
                    this.conferenceName
        }
    }

    override fun toJson(writer: JsonWriter, value: TwilioAccessTokenResult?) {
        // Nullable values need the nullSafe() wrapper, which deals with null before this method
        // runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("conferenceName")
        stringAdapter.toJson(writer, value.conferenceName)
        writer.endObject()
    }
}
