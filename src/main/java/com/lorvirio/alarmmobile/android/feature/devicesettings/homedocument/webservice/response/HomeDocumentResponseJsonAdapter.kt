/*
 * Reads a HomeDocumentResponse from JSON by hand. documentId, name and settings each go through
 * their own Moshi adapter, and unknown keys are skipped. A key left out keeps the class default.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeDocumentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDocumentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "name", "settings")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "documentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfHomeDocumentSettingResponseAdapter: JsonAdapter<List<HomeDocumentSettingResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeDocumentSettingResponse::class.java), emptySet(), "settings")

    override fun toString(): String = "GeneratedJsonAdapter(HomeDocumentResponse)"

    /**
     * E.g. {"documentId":7,"name":"Lease","extra":true} gives id 7, name Lease and no settings;
     * extra is skipped.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentResponse {
        val result = HomeDocumentResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // documentId is read as a long. If it is absent it stays -1; a null throws a
                // JsonDataException.
                0 -> result.documentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                1 -> result.name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The settings list is read through Moshi's adapter for a list of
                // HomeDocumentSettingResponse.
                2 -> result.settings = listOfHomeDocumentSettingResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, defaults included, e.g. a new instance writes
        // documentId -1 and an empty settings list.
        writer.beginObject()
        writer.name("documentId")
        longAdapter.toJson(writer, value_.documentId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("settings")
        listOfHomeDocumentSettingResponseAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
