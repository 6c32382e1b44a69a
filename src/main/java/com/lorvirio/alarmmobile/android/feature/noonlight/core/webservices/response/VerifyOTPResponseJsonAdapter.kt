/*
 * Reads and writes VerifyOTPResponse as a JSON object with no properties: fromJson consumes any
 * object and discards every member, and toJson emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyOTPResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyOTPResponse>() {
    /**
     * With no names listed, selectName returns -1 for every member, so each one goes to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("VerifyOTPResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyOTPResponse {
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
        // Each call returns a new instance, and nothing from the input is kept.
        return VerifyOTPResponse()
    }

    override fun toJson(writer: JsonWriter, value_: VerifyOTPResponse?) {
        // Null is refused, and nullSafe() is required to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
