package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The adapter of a reply class with no fields: the whole reply is skipped and [create] makes the
 * instance; it is written as "{}".
 */
abstract class EmptyReplyJsonAdapter<T : Any>(private val name: String, private val create: () -> T) : JsonAdapter<T>() {
    override fun toString(): String = "GeneratedJsonAdapter($name)"

    override fun fromJson(reader: JsonReader): T {
        reader.skipValue()
        return create()
    }

    override fun toJson(writer: JsonWriter, value_: T?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject().endObject()
    }
}
