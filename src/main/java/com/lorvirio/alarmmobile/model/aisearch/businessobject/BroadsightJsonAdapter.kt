/*
 * Converts a Broadsight to and from a JSON object with the single key keywords. Reading tolerates
 * a missing key, falls back to the data class's default and ignores other keys. Writing always
 * emits keywords.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BroadsightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Broadsight>() {

    /**
     * Only keywords is matched; every other key takes the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keywords")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "keywords")

    override fun toString(): String = "GeneratedJsonAdapter(Broadsight)"

    /**
     * An absent key keeps the class's default; an explicit JSON null is rejected.
     */
    override fun fromJson(reader: JsonReader): Broadsight {
        var keywords: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keywords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Broadsight() is built here only to read its default, so the data class alone decides
        // what an absent key yields. {} gives keywords equal to that default.
        return Broadsight(keywords = keywords ?: Broadsight().keywords)
    }

    override fun toJson(writer: JsonWriter, value_: Broadsight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keywords key is written even when its value equals the default.
        writer.beginObject()
        writer.name("keywords")
        stringAdapter.toJson(writer, value_.keywords)
        writer.endObject()
    }
}
