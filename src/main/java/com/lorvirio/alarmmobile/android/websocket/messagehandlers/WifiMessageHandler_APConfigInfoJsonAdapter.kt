/*
 * Reads and writes the one-key object {"Enabled": true|false} that fills
 * WifiMessageHandler.APConfigInfo. Enabled is required and must not be JSON null; other keys are
 * skipped. No mask or reflected constructor is involved: the constructor is called with the single
 * value read.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WifiMessageHandler_APConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WifiMessageHandler.APConfigInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Enabled")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isEnabled")

    /**
     * Capacity 53 fits the finished text: 21 for the prefix, 31 for the nested class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("WifiMessageHandler.APConfigInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): WifiMessageHandler.APConfigInfo {
        var isEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "Enabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = WifiMessageHandler.APConfigInfo(
            isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "Enabled", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: WifiMessageHandler.APConfigInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Enabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.endObject()
    }
}
