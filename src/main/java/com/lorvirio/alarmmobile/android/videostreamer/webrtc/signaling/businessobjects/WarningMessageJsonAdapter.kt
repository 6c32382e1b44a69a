/*
 * Converts WarningMessage to and from {"warning": "..."}. The key must be present and hold a
 * non-null string, and unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarningMessageJsonAdapter(moshi: Moshi) : JsonAdapter<WarningMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("warning")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "warning")

    override fun toString(): String = "GeneratedJsonAdapter(WarningMessage)"

    override fun fromJson(reader: JsonReader): WarningMessage {
        var warning: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once. A repeated key keeps its last value.
                0 -> warning = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warning", "warning", reader)
                -1 -> {
                    // Since selectName returned -1 without reading the name, the name and its
                    // value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, so {"x":1} is read in full and then
        // throws.
        return WarningMessage(
            warning ?: throw Util.missingProperty("warning", "warning", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WarningMessage?) {
        if (value_ == null) {
            // Writing null is refused. Callers wrap the adapter with nullSafe() for nullable
            // output.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("warning")
        stringAdapter.toJson(writer, value_.warning)
        writer.endObject()
    }
}
