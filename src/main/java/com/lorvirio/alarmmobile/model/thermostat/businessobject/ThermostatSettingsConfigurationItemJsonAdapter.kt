/*
 * Reads and writes ThermostatSettingsConfigurationItem as a JSON object with six keys that match
 * the @Json names on the class. fromJson maps each recognised key to a field through its index in
 * options, rejects JSON null for all six, and clears one mask bit for each key it sees. A complete
 * object goes straight to the primary constructor. A partial one goes through the reflected
 * defaults constructor cached in constructorRef. toJson writes every field, including readWrite,
 * which equals ignores.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThermostatSettingsConfigurationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatSettingsConfigurationItem>() {

    @Volatile
    private var constructorRef: Constructor<ThermostatSettingsConfigurationItem>? = null

    /**
     * The indices 0 to 5 that selectName returns follow this order, and the when in fromJson
     * relies on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SettingId",
        "MinValue",
        "MaxValue",
        "ThermostatConfigurationReadWriteStatus",
        "StepIncrementValue",
        "SelectedValue"
    )

    /**
     * Shared by SettingId and ThermostatConfigurationReadWriteStatus; floatAdapter likewise serves
     * all four Float keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "settingID")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "minValue")

    /**
     * 57 is 21 prefix characters, plus 35 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("ThermostatSettingsConfigurationItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ThermostatSettingsConfigurationItem {
        // These zero placeholders equal the class defaults. For an absent key, the defaults
        // constructor ignores them anyway, because that key's mask bit stays set.
        var settingID: Int? = 0
        var minValue: Float? = 0.0f
        var maxValue: Float? = 0.0f
        var readWrite: Int? = 0
        var stepIncrementValue: Float? = 0.0f
        var selectedValue: Float? = 0.0f
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins, while unrecognised
            // keys are dropped together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    settingID = intAdapter.fromJson(reader)
                    if (settingID == null) {
                        throw Util.unexpectedNull("settingID", "SettingId", reader)
                    }
                    mask0 = mask0 and 0x00001.inv()
                }
                1 -> {
                    minValue = floatAdapter.fromJson(reader)
                    if (minValue == null) {
                        throw Util.unexpectedNull("minValue", "MinValue", reader)
                    }
                    mask0 = mask0 and 0x00002.inv()
                }
                2 -> {
                    maxValue = floatAdapter.fromJson(reader)
                    if (maxValue == null) {
                        throw Util.unexpectedNull("maxValue", "MaxValue", reader)
                    }
                    mask0 = mask0 and 0x00004.inv()
                }
                3 -> {
                    readWrite = intAdapter.fromJson(reader)
                    if (readWrite == null) {
                        // The error names both the property readWrite and its JSON key, since the
                        // two differ.
                        throw Util.unexpectedNull("readWrite",
                            "ThermostatConfigurationReadWriteStatus", reader)
                    }
                    mask0 = mask0 and 0x00008.inv()
                }
                4 -> {
                    stepIncrementValue = floatAdapter.fromJson(reader)
                    if (stepIncrementValue == null) {
                        throw Util.unexpectedNull("stepIncrementValue", "StepIncrementValue", reader)
                    }
                    mask0 = mask0 and 0x00010.inv()
                }
                5 -> {
                    selectedValue = floatAdapter.fromJson(reader)
                    if (selectedValue == null) {
                        throw Util.unexpectedNull("selectedValue", "SelectedValue", reader)
                    }
                    mask0 = mask0 and 0x00020.inv()
                }
            }
        }
        reader.endObject()
        // All six fields present: call the primary constructor directly
        return if (mask0 == 0xffffffc0.toInt()) {
            // -1 with bits 0 to 5 cleared is 0xffffffc0, and every cleared bit came with a
            // non-null check, so the !! here cannot throw.
            ThermostatSettingsConfigurationItem(
                settingID!!,
                minValue!!,
                maxValue!!,
                readWrite!!,
                stepIncrementValue!!,
                selectedValue!!
            )
        } else {
            // For example, {"SettingId":7} leaves mask0 at 0xfffffffe, so the constructor keeps 7
            // and uses 0 or 0.0F for the other five. The parameter types are the six fields, then
            // the Int mask and Kotlin's DefaultConstructorMarker.
            val localConstructor: Constructor<ThermostatSettingsConfigurationItem> =
                this.constructorRef
                    ?: ThermostatSettingsConfigurationItem::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                settingID,
                minValue,
                maxValue,
                readWrite,
                stepIncrementValue,
                selectedValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThermostatSettingsConfigurationItem?) {
        // Null is refused rather than written as JSON null; wrapping with nullSafe() is the way to
        // allow nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SettingId")
        intAdapter.toJson(writer, value.settingID)
        writer.name("MinValue")
        floatAdapter.toJson(writer, value.minValue)
        writer.name("MaxValue")
        floatAdapter.toJson(writer, value.maxValue)
        // readWrite is written even though equals ignores it, so a round trip through fromJson
        // keeps it.
        writer.name("ThermostatConfigurationReadWriteStatus")
        intAdapter.toJson(writer, value.readWrite)
        writer.name("StepIncrementValue")
        floatAdapter.toJson(writer, value.stepIncrementValue)
        writer.name("SelectedValue")
        floatAdapter.toJson(writer, value.selectedValue)
        writer.endObject()
    }
}
