/*
 * Reads and writes BroadsightInfo as a JSON object with the keys Relevance and Quality. fromJson
 * accepts them in any order, skips unknown names, throws on an explicit null and fills a missing
 * key from a default BroadsightInfo; toJson writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BroadsightInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BroadsightInfo>() {

    /**
     * Indices 0 and 1 of this list select the branches in fromJson, and -1 marks a name not
     * listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Relevance", "Quality")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "relevance")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quality")

    override fun toString(): String = "GeneratedJsonAdapter(BroadsightInfo)"

    override fun fromJson(reader: JsonReader): BroadsightInfo {
        var relevance: Double? = null
        var quality: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> relevance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relevance", "Relevance", reader)
                1 -> quality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "Quality", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This instance is built only for its default values: e.g. an object holding only Quality
        // 2 yields quality 2 and the default relevance.
        val default = BroadsightInfo()
        return BroadsightInfo(relevance = relevance ?: default.relevance, quality = quality ?: default.quality)
    }

    override fun toJson(writer: JsonWriter, value_: BroadsightInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Relevance")
        doubleAdapter.toJson(writer, value_.relevance)
        writer.name("Quality")
        intAdapter.toJson(writer, value_.quality)
        writer.endObject()
    }
}
