/*
 * Reads and writes IceCandidateJSON with Moshi's streaming API, using one adapter per field shape.
 * sdpMid may be null or absent, while sdpMLineIndex and candidate are required and must not be
 * null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IceCandidateJSONJsonAdapter(moshi: Moshi) : JsonAdapter<IceCandidateJSON>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sdpMid", "sdpMLineIndex", "candidate")

    /**
     * This is the same String adapter as the required one. Nullability differs only in how the
     * result is used: a JSON null is kept for sdpMid but throws for candidate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sdpMid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sdpMLineIndex")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "candidate")

    override fun toString(): String = "GeneratedJsonAdapter(IceCandidateJSON)"

    override fun fromJson(reader: JsonReader): IceCandidateJSON {
        var sdpMid: String? = null
        // Boxed as Int? so that a missing sdpMLineIndex can be told apart from an index of 0.
        var sdpMLineIndex: Int? = null
        var candidate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: an explicit null and an absent sdpMid both leave it
                // null.
                0 -> sdpMid = nullableStringAdapter.fromJson(reader)
                1 -> sdpMLineIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdpMLineIndex", "sdpMLineIndex", reader)
                2 -> candidate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("candidate", "candidate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with sdpMLineIndex 0 and a candidate string but no sdpMid parses with
        // sdpMid null. An object lacking sdpMLineIndex throws a missing-property error.
        return IceCandidateJSON(
            sdpMid,
            sdpMLineIndex ?: throw Util.missingProperty("sdpMLineIndex", "sdpMLineIndex", reader),
            candidate ?: throw Util.missingProperty("candidate", "candidate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IceCandidateJSON?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdpMid")
        nullableStringAdapter.toJson(writer, value_.sdpMid)
        writer.name("sdpMLineIndex")
        intAdapter.toJson(writer, value_.sdpMLineIndex)
        writer.name("candidate")
        stringAdapter.toJson(writer, value_.candidate)
        writer.endObject()
    }
}
