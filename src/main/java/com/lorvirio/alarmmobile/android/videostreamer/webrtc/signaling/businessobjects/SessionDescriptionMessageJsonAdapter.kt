/*
 * Converts SessionDescriptionMessage to and from {"to": ..., "sdp": {...}}, passing the nested
 * object to the adapter Moshi resolves for SessionDescriptionJSON. Because of this, a missing
 * "type" or "sdp" inside the nested object fails the whole message. Both outer keys are required
 * and non-null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionDescriptionMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDescriptionMessage>() {

    /**
     * Index 0 matches "to", 1 matches "sdp" and -1 matches anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to", "sdp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "receiverName")

    private val sessionDescriptionJSONAdapter: JsonAdapter<SessionDescriptionJSON> = moshi.adapter(SessionDescriptionJSON::class.java, emptySet(), "sdp")

    override fun toString(): String = "GeneratedJsonAdapter(SessionDescriptionMessage)"

    override fun fromJson(reader: JsonReader): SessionDescriptionMessage {
        var receiverName: String? = null
        var sdp: SessionDescriptionJSON? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> receiverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverName", "to", reader)
                // The nested read consumes the whole inner object before the loop continues.
                1 -> sdp = sessionDescriptionJSONAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdp", "sdp", reader)
                -1 -> {
                    // An unknown name is skipped together with its value, since selectName did not
                    // consume it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys throw here, after endObject, so {"sdp":{...}} fails for "to".
        return SessionDescriptionMessage(
            receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
            sdp ?: throw Util.missingProperty("sdp", "sdp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionDescriptionMessage?) {
        if (value_ == null) {
            // Null is not written. nullSafe() is needed for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        stringAdapter.toJson(writer, value_.receiverName)
        writer.name("sdp")
        sessionDescriptionJSONAdapter.toJson(writer, value_.sdp)
        writer.endObject()
    }
}
