/*
 * Reads and writes the JSON form of an install method, an object with one integer field
 * "InstallMethod". fromJson collects the field while walking the object and builds the value only
 * after the object closes, so a missing field is caught at the end. toJson writes the same single
 * field back.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstallMethodsGroupPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<InstallMethodsGroupProperties>() {

    /**
     * Index 0 of these names is the only known field; selectName gives -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("InstallMethod")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "installMethod")

    /**
     * The capacity 51 is the exact length of the text built here: 21 for the prefix, 29 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("InstallMethodsGroupProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): InstallMethodsGroupProperties {
        var installMethod: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, while a field that never appears fails only
                // after the loop.
                0 -> installMethod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installMethod", "InstallMethod", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InstallMethodsGroupProperties(
            installMethod = installMethod ?: throw Util.missingProperty("installMethod", "InstallMethod", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InstallMethodsGroupProperties?) {
        if (value == null) {
            // Null values are refused; callers that need them wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("InstallMethod")
        intAdapter.toJson(writer, value.installMethod)
        writer.endObject()
    }
}
