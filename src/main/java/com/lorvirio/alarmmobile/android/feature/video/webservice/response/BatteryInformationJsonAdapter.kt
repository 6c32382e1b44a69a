/*
 * Reads and writes BatteryInformation as a JSON object with IsBatteryPowered and BatteryLevel. The
 * data class defaults act as values for missing keys. Unknown keys are skipped, and both fields
 * are always written.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatteryInformationJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryInformation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("IsBatteryPowered", "BatteryLevel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBatteryPowered")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "batteryLevel")

    override fun toString(): String = "GeneratedJsonAdapter(BatteryInformation)"

    override fun fromJson(reader: JsonReader): BatteryInformation {
        // These starting values match the data class defaults, so a key missing from the JSON
        // gives false or -1. For example, {"BatteryLevel": 80} yields (false, 80).
        var isBatteryPowered = false
        var batteryLevel = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is an error here, unlike a missing key.
                0 -> isBatteryPowered = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBatteryPowered", "IsBatteryPowered", reader)
                1 -> batteryLevel = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("batteryLevel", "BatteryLevel", reader)
                -1 -> {
                    // Unknown names and their whole values are consumed so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BatteryInformation(isBatteryPowered, batteryLevel)
    }

    /**
     * A null root value is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BatteryInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsBatteryPowered")
        booleanAdapter.toJson(writer, value_.isBatteryPowered)
        writer.name("BatteryLevel")
        intAdapter.toJson(writer, value_.batteryLevel)
        writer.endObject()
    }
}
