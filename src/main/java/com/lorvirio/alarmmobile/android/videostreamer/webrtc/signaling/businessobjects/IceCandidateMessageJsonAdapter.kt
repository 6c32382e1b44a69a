/*
 * Converts IceCandidateMessage to and from a JSON object with keys "to" and "ice", and nests the
 * candidate through the adapter Moshi supplies for IceCandidateJSON. When reading, both keys must
 * be present and non-null, and unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IceCandidateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<IceCandidateMessage>() {

    /**
     * selectName returns the index in this order: 0 for "to", 1 for "ice" and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to", "ice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "receiverName")

    private val iceCandidateJSONAdapter: JsonAdapter<IceCandidateJSON> = moshi.adapter(IceCandidateJSON::class.java, emptySet(), "candidate")

    override fun toString(): String = "GeneratedJsonAdapter(IceCandidateMessage)"

    override fun fromJson(reader: JsonReader): IceCandidateMessage {
        var receiverName: String? = null
        var candidate: IceCandidateJSON? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins. An explicit
                // null throws at once.
                0 -> receiverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverName", "to", reader)
                1 -> candidate = iceCandidateJSONAdapter.fromJson(reader) ?: throw Util.unexpectedNull("candidate", "ice", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its whole
                    // value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, after the whole object has been read, so {"to":"a"}
        // fails on "ice".
        return IceCandidateMessage(
            receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
            candidate ?: throw Util.missingProperty("candidate", "ice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IceCandidateMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        stringAdapter.toJson(writer, value_.receiverName)
        writer.name("ice")
        iceCandidateJSONAdapter.toJson(writer, value_.candidate)
        writer.endObject()
    }
}
