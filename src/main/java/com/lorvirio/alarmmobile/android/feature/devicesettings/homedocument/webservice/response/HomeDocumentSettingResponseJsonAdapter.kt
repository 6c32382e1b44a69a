/*
 * Reads a HomeDocumentSettingResponse from JSON by hand. It matches id, name, value and type and
 * skips any other key. One string adapter serves all four fields.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentSettingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDocumentSettingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "value", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(HomeDocumentSettingResponse)"

    /**
     * E.g. {"id":"a","value":"1","type":"YES_NO"} gives id a, value 1 and type YES_NO; name keeps
     * its default.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentSettingResponse {
        val result = HomeDocumentSettingResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> result.name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A null here, or in any of the other three fields, throws a JsonDataException
                // naming the field instead of storing null.
                2 -> result.value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value", reader)
                // A missing type keeps its default, which the list mapping turns into a TEXT
                // setting.
                3 -> result.type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentSettingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in the same order they are read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
