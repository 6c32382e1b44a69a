/*
 * Reads and writes ResendOTPResponse as JSON with Moshi while carrying no data. fromJson walks and
 * discards the whole object and returns a new instance, and toJson writes an empty object and
 * rejects null.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResendOTPResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResendOTPResponse>() {
    /**
     * With no names listed, selectName returns -1 for every key, so the when below only skips keys
     * and values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): ResendOTPResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResendOTPResponse()
    }

    override fun toJson(writer: JsonWriter, value_: ResendOTPResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }


    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResendOTPResponse").append(')') }
}
