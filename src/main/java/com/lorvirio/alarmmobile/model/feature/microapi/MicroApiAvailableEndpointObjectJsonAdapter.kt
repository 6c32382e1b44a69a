/*
 * Reads and writes MicroApiAvailableEndpointObject as a JSON object with AvailableApis, a list of
 * routing items, and TokenVersion, a string. fromJson collects both into locals and then copies
 * only the ones it saw onto a fresh object. As a result, an absent key keeps the constructor
 * default, while a JSON null throws. toJson emits the two keys in the same order.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MicroApiAvailableEndpointObjectJsonAdapter(moshi: Moshi) : JsonAdapter<MicroApiAvailableEndpointObject>() {

    private val options: JsonReader.Options = JsonReader.Options.of("AvailableApis", "TokenVersion")

    /**
     * Built for List<MicroApiRoutingItem>, so each element is read by whatever adapter Moshi
     * resolves for MicroApiRoutingItem.
     */
    private val listOfMicroApiRoutingItemAdapter: JsonAdapter<List<MicroApiRoutingItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MicroApiRoutingItem::class.java), emptySet(), "availableApis"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenVersion")

    /**
     * 53 only sizes the builder.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("MicroApiAvailableEndpointObject").append(')')
    }

    override fun fromJson(reader: JsonReader): MicroApiAvailableEndpointObject {
        // Null here means the key was not seen. Unknown names fall to the -1 branch and are
        // skipped together with their values.
        var availableApis: List<MicroApiRoutingItem>? = null
        var tokenVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availableApis = listOfMicroApiRoutingItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availableApis", "AvailableApis", reader)
                1 -> tokenVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenVersion", "TokenVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"TokenVersion":"2"} keeps the default availableApis and sets tokenVersion
        // to "2".
        return MicroApiAvailableEndpointObject().apply {
            this.availableApis = availableApis ?: this.availableApis
            this.tokenVersion = tokenVersion ?: this.tokenVersion
        }
    }

    override fun toJson(writer: JsonWriter, value: MicroApiAvailableEndpointObject?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AvailableApis")
        listOfMicroApiRoutingItemAdapter.toJson(writer, value.availableApis)
        writer.name("TokenVersion")
        stringAdapter.toJson(writer, value.tokenVersion)
        writer.endObject()
    }
}
