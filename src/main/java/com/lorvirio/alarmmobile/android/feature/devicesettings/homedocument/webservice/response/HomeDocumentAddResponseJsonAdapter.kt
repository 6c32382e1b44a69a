/*
 * Converts JSON objects with "status", "error" and "document" keys to and from
 * HomeDocumentAddResponse, using per-type adapters fetched once from the Moshi instance at
 * construction. Reading walks the object once and sends each key, by its index in options, to the
 * matching adapter. It then copies only the keys it actually saw onto a new response, so absent
 * keys keep whatever the constructor set. Writing emits all three keys in a fixed order through
 * the same adapters.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentAddResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentAddResponse>() {
    /**
     * The order here fixes what selectName returns: 0 for status, 1 for error, 2 for document, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "document")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "error")

    private val homeDocumentResponseAdapter: JsonAdapter<HomeDocumentResponse> = moshi.adapter<HomeDocumentResponse>(HomeDocumentResponse::class.java,
            emptySet(), "document")

    /**
     * Capacity 45 is the exact label length: 21 for "GeneratedJsonAdapter(", 23 for the class name
     * and 1 for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HomeDocumentAddResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDocumentAddResponse {
        // A null local means "key not seen" for status and document, but error may legitimately be
        // null, so errorSet tracks its presence instead.
        var status: Boolean? = null
        var error: String? = null
        var errorSet = false
        var document: HomeDocumentResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for status fails the parse through Util.unexpectedNull, which
                    // names the field and reader position, rather than storing null.
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                2 -> {
                    document = homeDocumentResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("document",
                            "document", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"status":false} gives status false and leaves error and document at their
        // defaults; {"error":null} explicitly sets error to null.
        return HomeDocumentAddResponse().apply {
            this.status = status ?: this.status
            if (errorSet) {
                this.error = error
            }
            this.document = document ?: this.document
        }
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentAddResponse?) {
        if (value_ == null) {
            // A null value cannot be written here, so callers with nullable values must use
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("document")
        homeDocumentResponseAdapter.toJson(writer, value_.document)
        writer.endObject()
    }
}
