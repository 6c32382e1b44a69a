/*
 * Converts ModalInformation to and from a JSON object with Title, Body and ImageUrl. When reading,
 * all three must be present and non-null; toJson writes the same three keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModalInformationJsonAdapter(moshi: Moshi) : JsonAdapter<ModalInformation>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Title",
        "Body",
        "ImageUrl")

    /**
     * One non-null string adapter serves all three fields; its property label applies only to
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Capacity 38 matches the 21-character prefix, the 16-character type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ModalInformation").append(')')
    }

    override fun fromJson(reader: JsonReader): ModalInformation {
        var title: String? = null
        var body: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present JSON null throws unexpectedNull at once. A key that never appears
                // throws missingProperty only after the object ends.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "Body", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "ImageUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are consumed whole, so parsing continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject, so the keys may arrive in any order.
        return ModalInformation(
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            body = body ?: throw Util.missingProperty("body", "Body", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "ImageUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ModalInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Body")
        stringAdapter.toJson(writer, value.body)
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
