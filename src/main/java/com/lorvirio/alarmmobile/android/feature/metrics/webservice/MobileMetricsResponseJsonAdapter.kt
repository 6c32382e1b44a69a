/*
 * Converts MobileMetricsResponse to and from JSON with Moshi without carrying any fields. Reading
 * consumes and discards every member of the object. Writing always emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobileMetricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MobileMetricsResponse>() {

    /**
     * No names are registered here, so selectName never matches and every key falls through to the
     * skip branch.
     */
    private val options = JsonReader.Options.of()

    override fun toString() = "GeneratedJsonAdapter(${MobileMetricsResponse::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): MobileMetricsResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                else -> {
                    // The name and the value must both be skipped so that the reader lands on the
                    // next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MobileMetricsResponse()
    }

    override fun toJson(writer: JsonWriter, response: MobileMetricsResponse?) {
        writer.run {
            if (response == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            beginObject()
            endObject()
        }
    }
}
