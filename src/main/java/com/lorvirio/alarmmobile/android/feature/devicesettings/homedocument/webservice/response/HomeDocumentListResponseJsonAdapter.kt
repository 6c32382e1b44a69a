/*
 * Reads and writes HomeDocumentListResponse by hand. Only the documents key is read, through
 * Moshi's adapter for a list of HomeDocumentResponse; every other key is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeDocumentListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDocumentListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documents")

    private val listOfHomeDocumentResponseAdapter: JsonAdapter<List<HomeDocumentResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeDocumentResponse::class.java), emptySet(), "documents")

    override fun toString(): String = "GeneratedJsonAdapter(HomeDocumentListResponse)"

    override fun fromJson(reader: JsonReader): HomeDocumentListResponse {
        val result = HomeDocumentListResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option's index, 0 for documents, or -1 for any other name.
            when (reader.selectName(options)) {
                // An explicit null throws a JsonDataException naming documents; a missing key
                // leaves the empty default.
                0 -> result.documents = listOfHomeDocumentResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("documents", "documents", reader)
                -1 -> {
                    // Both the unknown name and its value must be skipped to keep the reader in
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // documents is always written, as [] when the list is empty.
        writer.name("documents")
        listOfHomeDocumentResponseAdapter.toJson(writer, value_.documents)
        writer.endObject()
    }
}
