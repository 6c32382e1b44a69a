/*
 * Reads and writes RemoteTemperatureSensorItem as JSON whose keys differ from the property names.
 * fromJson starts from a default item and, for each known key, swaps in a copy with that one
 * property changed, so a repeated key ends with its last value. toJson writes all fourteen keys
 * straight from the item's properties.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for RemoteTemperatureSensorItem. Unknown keys are skipped and a missing key keeps
 * the property's default; an explicit JSON null is rejected.
 */
class RemoteTemperatureSensorItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTemperatureSensorItem>() {

    /**
     * fromJson matches positions 0 to 12 by number and sends anything else to its else branch.
     * Only position 13, TempUnits, can reach that branch, so new keys must get their own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "CustomerId",
        "Description", "IsPaired", "PairedDeviceId", "IsInMalfunction", "CurrentTempConverted",
        "StepValue", "IsOutsideTempThresholds", "UpdateCommandWasSent", "HasRealValue",
        "SupportsHumidityDisplay", "Humidity", "TempUnits")

    /**
     * The last argument of each adapter call is only the property name used in Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPaired")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "currentTempConverted")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteTemperatureSensorItem)"

    override fun fromJson(reader: JsonReader): RemoteTemperatureSensorItem {
        // A var because every known key replaces the item with a modified copy.
        var item = RemoteTemperatureSensorItem()
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            // The JSON key is used as both property and key in null errors. A null "Humidity"
            // reports "Humidity" twice, while Description reports the property as "name".
            val name = options.strings()[index]
            // Each helper consumes the current value and throws on a JSON null. It must be called
            // exactly once per key so the reader stays aligned.
            fun int() = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
            fun bool() = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
            fun double() = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
            // Example: {"DeviceId": 5, "Humidity": 40} yields the default item with id 5 and
            // humidity 40.
            item = when (index) {
                0 -> item.copy(id = int())
                1 -> item.copy(customerId = int())
                2 -> item.copy(name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", name, reader))
                3 -> item.copy(isPaired = bool())
                4 -> item.copy(pairedDeviceId = int())
                5 -> item.copy(isInMalfunction = bool())
                6 -> item.copy(currentTempConverted = double())
                7 -> item.copy(stepValue = double())
                8 -> item.copy(isTemperatureOutsideOfThreshold = bool())
                9 -> item.copy(updateCommandWasSent = bool())
                10 -> item.copy(hasRealValue = bool())
                11 -> item.copy(supportsHumidityDisplay = bool())
                12 -> item.copy(humidity = int())
                else -> item.copy(tempUnits = int())
            }
        }
        reader.endObject()
        return item
    }

    override fun toJson(writer: JsonWriter, value: RemoteTemperatureSensorItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No delegate adapters here: each property is written directly with JsonWriter.value,
        // under the same keys that fromJson reads.
        writer.beginObject()
        writer.name("DeviceId").value(value.id)
        writer.name("CustomerId").value(value.customerId)
        writer.name("Description").value(value.name)
        writer.name("IsPaired").value(value.isPaired)
        writer.name("PairedDeviceId").value(value.pairedDeviceId)
        writer.name("IsInMalfunction").value(value.isInMalfunction)
        writer.name("CurrentTempConverted").value(value.currentTempConverted)
        writer.name("StepValue").value(value.stepValue)
        writer.name("IsOutsideTempThresholds").value(value.isTemperatureOutsideOfThreshold)
        writer.name("UpdateCommandWasSent").value(value.updateCommandWasSent)
        writer.name("HasRealValue").value(value.hasRealValue)
        writer.name("SupportsHumidityDisplay").value(value.supportsHumidityDisplay)
        writer.name("Humidity").value(value.humidity)
        writer.name("TempUnits").value(value.tempUnits)
        writer.endObject()
    }
}
