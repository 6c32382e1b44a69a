/*
 * Converts HomeDocumentFilesUploadResponse to and from a JSON object with only "status" and
 * "error" keys. Parsing reads each known key through a cached Moshi adapter and skips all others.
 * It then builds a new response, overriding a constructor value only when its key was present.
 * Writing emits status and then error.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentFilesUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentFilesUploadResponse>() {
    /**
     * selectName yields 0 for status, 1 for error and -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "error")

    /**
     * 53 = 21 + 31 for the class name + 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("HomeDocumentFilesUploadResponse")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDocumentFilesUploadResponse {
        var status: Boolean? = null
        var error: String? = null
        // errorSet distinguishes an explicit JSON null for error from a missing key.
        var errorSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null status is a parse error rather than a fallback to the default.
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"error":"x"} leaves status at its constructor value and sets error to "x"; {}
        // changes nothing.
        return HomeDocumentFilesUploadResponse().apply {
            this.status = status ?: this.status
            if (errorSet) {
                this.error = error
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentFilesUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("error")
        // A null error may be dropped from the output unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
