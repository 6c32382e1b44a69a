/*
 * Reads and writes a pre-installation step as a JSON object with the fields "Title" and
 * "Description". Both fields go through one string adapter. fromJson keeps each value it meets,
 * skips unknown names, and builds the step only after the object closes. A null value fails at
 * once, and a field that never appeared fails at the end.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreInstallationStepJsonAdapter(moshi: Moshi) : JsonAdapter<PreInstallationStep>() {

    /**
     * Index 0 stands for "Title" and index 1 for "Description"; -1 stands for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Description")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The capacity 41 is the exact text length: 21 for the prefix, 19 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PreInstallationStep").append(')')
    }

    override fun fromJson(reader: JsonReader): PreInstallationStep {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                // If a field appears twice, its later value wins.
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A step with only a Title fails here with a missing Description.
        return PreInstallationStep(
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            description = description ?: throw Util.missingProperty("description", "Description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreInstallationStep?) {
        // Null values are refused; nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
