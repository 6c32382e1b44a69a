/*
 * Reads and writes GetNoonlightNotesResponse JSON with Moshi. It hands the single nested object to
 * a NoonlightNotesResponse adapter obtained from the Moshi instance at construction. Reading walks
 * the keys, decodes the one known key, skips the rest, and then requires that the key appeared.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetNoonlightNotesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetNoonlightNotesResponse>() {

    /**
     * The position of the key in this list is the index that selectName returns, so it matches
     * branch 0 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightContextFetchMessagesResponse")

    private val noonlightNotesResponseAdapter: JsonAdapter<NoonlightNotesResponse> =
        moshi.adapter(NoonlightNotesResponse::class.java,
            emptySet(), "noonlightNotesResponse")


    override fun toString(): String {
        return "GeneratedJsonAdapter(GetNoonlightNotesResponse)"
    }

    override fun fromJson(reader: JsonReader): GetNoonlightNotesResponse {
        reader.beginObject()
        var noonlightNotesResponse: NoonlightNotesResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the key fails here at once, with an error naming
                    // both the property and the JSON key.
                    noonlightNotesResponse = noonlightNotesResponseAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("noonlightNotesResponse", "noonlightContextFetchMessagesResponse", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the local is still null and reading fails with a
        // missing-property error. If the key repeats, the last value wins.
        return GetNoonlightNotesResponse(
            noonlightNotesResponse ?: throw
            com.squareup.moshi.internal.Util.missingProperty("noonlightNotesResponse", "noonlightContextFetchMessagesResponse", reader), ) }

    override fun toJson(writer: JsonWriter, value: GetNoonlightNotesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The value is written under the JSON key rather than the Kotlin property name, so
        // fromJson can read the output back.
        writer.name("noonlightContextFetchMessagesResponse")
        noonlightNotesResponseAdapter.toJson(writer, value.noonlightNotesResponse)
        writer.endObject()
    }
}
