/*
 * Reads any JSON object into an UpdateNoonlightSubscriptionStatusResponse that carries no fields,
 * and writes one back as an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateNoonlightSubscriptionStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNoonlightSubscriptionStatusResponse>() {
    /**
     * With no names listed, selectName returns -1 for every key, so fromJson skips each member
     * whatever the body contains.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("UpdateNoonlightSubscriptionStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateNoonlightSubscriptionStatusResponse {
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
        // The object's contents are discarded; only a well-formed object is required, and a body
        // that is not an object fails in beginObject.
        return UpdateNoonlightSubscriptionStatusResponse()
    }

    override fun toJson(writer: JsonWriter, response: UpdateNoonlightSubscriptionStatusResponse?) {
        // Null throws here, as in the subscriptions adapter, unless this adapter is wrapped in
        // nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
