/*
 * Reads and writes InfoMessage as a one-key JSON object, {"info": "..."}. The key is required and
 * must hold a string, and other keys are ignored.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InfoMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "info")

    override fun toString(): String = "GeneratedJsonAdapter(InfoMessage)"

    override fun fromJson(reader: JsonReader): InfoMessage {
        var info: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here. A repeated "info" key keeps the last value.
                0 -> info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name and its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only after endObject, so {} fails here with missingProperty.
        return InfoMessage(
            info ?: throw Util.missingProperty("info", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InfoMessage?) {
        if (value_ == null) {
            // Writing null is refused. Callers that need null output wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
