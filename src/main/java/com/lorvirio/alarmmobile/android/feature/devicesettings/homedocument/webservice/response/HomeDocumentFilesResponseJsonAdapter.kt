/*
 * Converts HomeDocumentFilesResponse to and from JSON with "status", "error" and
 * "documentPhotoFiles" keys. Reading collects each recognized value into a local variable, skips
 * unknown keys, and then applies only the values present onto a new response, so absent keys keep
 * the class defaults: status true, error null and an empty list. Writing always emits the three
 * keys in that order through the same three adapters, which are resolved once from Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeDocumentFilesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentFilesResponse>() {
    /**
     * Indices follow this order: 0 status, 1 error, 2 documentPhotoFiles, and -1 for unrecognized
     * keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error",
            "documentPhotoFiles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "error")

    /**
     * The parameterized List<DocumentPhotoFile> type makes Moshi return a list adapter whose
     * element adapter handles DocumentPhotoFile.
     */
    private val listOfDocumentPhotoFileAdapter: JsonAdapter<List<DocumentPhotoFile>> =
            moshi.adapter<List<DocumentPhotoFile>>(Types.newParameterizedType(List::class.java,
            DocumentPhotoFile::class.java), emptySet(), "documentPhotoFiles")

    /**
     * 47 = 21 + 25 for the class name + 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("HomeDocumentFilesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDocumentFilesResponse {
        var status: Boolean? = null
        var error: String? = null
        // error accepts null as a real value, so a flag rather than a null check records whether
        // the key appeared.
        var errorSet = false
        var documentPhotoFiles: List<DocumentPhotoFile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                2 -> {
                    // A JSON null list throws via Util.unexpectedNull, while an empty array parses
                    // to an empty list.
                    documentPhotoFiles = listOfDocumentPhotoFileAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("documentPhotoFiles",
                            "documentPhotoFiles", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"status":false,"extra":1} yields status false, error null and an empty
        // documentPhotoFiles, with "extra" skipped.
        return HomeDocumentFilesResponse().apply {
            this.status = status ?: this.status
            if (errorSet) {
                this.error = error
            }
            this.documentPhotoFiles = documentPhotoFiles ?: this.documentPhotoFiles
        }
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentFilesResponse?) {
        if (value_ == null) {
            // Null input is rejected outright; wrap with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        // When error is null, whether its key actually appears depends on the writer's
        // serializeNulls setting.
        writer.name("documentPhotoFiles")
        listOfDocumentPhotoFileAdapter.toJson(writer, value_.documentPhotoFiles)
        writer.endObject()
    }
}
