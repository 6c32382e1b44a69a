/*
 * Converts SessionDescriptionJSON to and from {"type": ..., "sdp": ...}. Both keys are required
 * non-null strings and other keys are skipped. The writer always puts "type" before "sdp".
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionDescriptionJSONJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDescriptionJSON>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "sdp")

    /**
     * One String adapter handles both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(SessionDescriptionJSON)"

    override fun fromJson(reader: JsonReader): SessionDescriptionJSON {
        var type: String? = null
        var sdp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The type text is taken as it is. Nothing checks that it is "offer" or "answer".
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> sdp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdp", "sdp", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so the name and its value are
                    // skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked after the object is read, so {"type":"offer"} throws missingProperty
        // for sdp.
        return SessionDescriptionJSON(
            type ?: throw Util.missingProperty("type", "type", reader),
            sdp ?: throw Util.missingProperty("sdp", "sdp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionDescriptionJSON?) {
        if (value_ == null) {
            // Null is refused here. nullSafe() wraps the adapter for nullable use.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("sdp")
        stringAdapter.toJson(writer, value_.sdp)
        writer.endObject()
    }
}
