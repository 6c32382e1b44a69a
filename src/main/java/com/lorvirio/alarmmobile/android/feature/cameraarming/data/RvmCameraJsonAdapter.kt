/*
 * Maps RvmCamera to and from a JSON object with Name (displayName) and Id (deviceId), both
 * required. There are no defaults, so fromJson always uses the plain constructor. A JSON null for
 * either key throws unexpectedNull during the loop, and a key that never appears throws
 * missingProperty afterwards; other keys are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RvmCameraJsonAdapter(moshi: Moshi) : JsonAdapter<RvmCamera>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Name",
        "Id")

    /**
     * Shared by Name and Id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RvmCamera").append(')')
    }

    override fun fromJson(reader: JsonReader): RvmCamera {
        var displayName: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "Name", reader)
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "Id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, only displayName's error is reported, because it is checked
        // first.
        val result = RvmCamera(
            displayName = displayName ?: throw Util.missingProperty("displayName", "Name", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "Id", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: RvmCamera?) {
        // Null input throws; wrap in nullSafe to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("Id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
