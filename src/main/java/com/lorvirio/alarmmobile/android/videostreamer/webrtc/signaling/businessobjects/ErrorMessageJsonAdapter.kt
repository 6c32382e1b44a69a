/*
 * Reads and writes ErrorMessage as a JSON object with one required string key, "error", using
 * Moshi's streaming API.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    override fun toString(): String = "GeneratedJsonAdapter(ErrorMessage)"

    override fun fromJson(reader: JsonReader): ErrorMessage {
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "error" and -1 for any other key. Other keys are skipped
            // together with their values, so an object with extra keys still parses.
            when (reader.selectName(options)) {
                0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null throws during the loop, and an absent "error" key throws here. Both
        // errors name the property and the key, so a parsed ErrorMessage always carries a string.
        return ErrorMessage(
            error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
