/*
 * Serializes ReportMessage as {"report": "..."}, the shape ReportMessageEnum.toReportMessage
 * produces, for example {"report":"FIRST_FRAME_RECEIVED"}. Reading requires the key as a non-null
 * string and ignores other keys.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ReportMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("report")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "report")

    override fun toString(): String = "GeneratedJsonAdapter(ReportMessage)"

    override fun fromJson(reader: JsonReader): ReportMessage {
        var report: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any string is accepted here. Nothing checks that it names a ReportMessageEnum
                // value.
                0 -> report = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report", "report", reader)
                -1 -> {
                    // The unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with report still null and throws missingProperty.
        return ReportMessage(
            report ?: throw Util.missingProperty("report", "report", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportMessage?) {
        if (value_ == null) {
            // Null values are rejected. Wrap the adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("report")
        stringAdapter.toJson(writer, value_.report)
        writer.endObject()
    }
}
