/*
 * Converts GenerateNamiSessionCodeResponse to and from JSON by hand with Moshi's streaming reader
 * and writer. fromJson matches each name against a fixed option list and reads code and url
 * through a nullable string adapter. It reads expiresIn through an int adapter, then builds the
 * data class once the object ends.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateNamiSessionCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GenerateNamiSessionCodeResponse>() {
    /**
     * Order matters: selectName returns the index into this list, and the when branches in
     * fromJson rely on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "expiresIn", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "expiresIn")

    override fun toString(): String {
        return buildString(53) {
            append("GeneratedJsonAdapter(")
            append("GenerateNamiSessionCodeResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GenerateNamiSessionCodeResponse {
        var code: String? = null
        var expiresIn: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                // expiresIn cannot be JSON null; an explicit null fails here with the field named
                // in the error.
                1 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expiresIn", reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys such as "extra": 1 are skipped whole, so new server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateNamiSessionCodeResponse(
                code = code,
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateNamiSessionCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
