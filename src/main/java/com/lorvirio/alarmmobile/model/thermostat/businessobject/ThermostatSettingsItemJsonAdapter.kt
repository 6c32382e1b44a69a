/*
 * Converts ThermostatSettingsItem to and from a JSON object with 19 capitalised keys, using Moshi
 * and sharing one list adapter, one Int adapter and one Boolean adapter across all fields.
 * fromJson reads the keys in any order, skips unknown ones, and records in a bitmask which keys it
 * saw. If every key was present it calls the normal constructor. Otherwise it calls, by
 * reflection, a constructor that takes the mask and fills absent fields with the class's own
 * defaults. toJson always writes every field, in the fixed order of the options list.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThermostatSettingsItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ThermostatSettingsItem>() {

    /**
     * The position of each name here is the index that selectName returns, and that index picks
     * both the when branch and the mask bit (index n clears bit 1 shl n). Reordering or inserting
     * a name means renumbering every branch and every bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Settings",
            "DeviceId", "SupportsLocalDisplayLocking", "TempUnits", "ComboLogic",
            "EnableFanOnControl", "SupportsHumidityControl",
            "HumidityControlEnabled", "SupportsHumidifierMode",
            "SupportsDehumidifierMode", "HumidifySetpoint", "DehumidifySetpoint",
            "UsesAcDehumidifer", "MinDehumidifySetpoint",
            "MaxDehumidifySetpoint", "MinHumidifySetpoint",
            "MaxHumidifySetpoint", "HumidifySetpointEnabled",
            "DehumidifySetpointEnabled")


    /**
     * Adapters are looked up once, when the adapter is built, and reused on every call; the last
     * argument only labels the property in Moshi's diagnostics.
     */
    private val listOfThermostatSettingsConfigurationItemAdapter: JsonAdapter<List<ThermostatSettingsConfigurationItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ThermostatSettingsConfigurationItem::class.java), emptySet(),
                    "thermostatSettingsConfigurationList")

    /**
     * One Int adapter serves all eleven Int fields, although its label names only deviceId; the
     * Boolean adapter below is shared across eight fields in the same way.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "supportsLocalDisplayLocking")


    /**
     * Caches the reflective constructor after the first partial object is read. Being volatile, a
     * write from one thread is seen by the others; two threads racing here at worst both perform
     * the lookup and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<ThermostatSettingsItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ThermostatSettingsItem)"

    /**
     * Reads one JSON object and returns a new ThermostatSettingsItem. An explicit JSON null for
     * any known key throws through Util.unexpectedNull rather than falling back to a default.
     */
    override fun fromJson(reader: JsonReader): ThermostatSettingsItem {
        var thermostatSettingsConfigurationList: List<ThermostatSettingsConfigurationItem>? =
                null
        // These starting values are only placeholders so the variables are never null when passed
        // on; for any key that was absent, its mask bit stays set and the constructor replaces the
        // placeholder with the declared default.
        var deviceId: Int? = 0
        var supportsLocalDisplayLocking: Boolean? = false
        var temperatureUnits: Int? = 0
        var comboLogic: Int? = 0
        var enableFanOnControl: Int? = 0
        var supportsHumidityControl: Boolean? = false
        var humidityControlEnabled: Boolean? = false
        var supportsHumidifierMode: Boolean? = false
        var supportsDehumidifierMode: Boolean? = false
        var humidifySetpoint: Int? = 0
        var dehumidifySetpoint: Int? = 0
        var usesAcDehumidifier: Boolean? = false
        var minDehumidifySetpoint: Int? = 0
        var maxDehumidifySetpoint: Int? = 0
        var minHumidifySetpoint: Int? = 0
        var maxHumidifySetpoint: Int? = 0
        var isHumidifySetpointEnabled: Boolean? = false
        var isDehumidifySetpointEnabled: Boolean? = false

        // Starts with all 32 bits set; each key read clears its own bit, so a set bit among the
        // low 19 marks a missing field.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options; this skips both the name and its
            // whole value, including nested objects, so extra server keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "Settings" appears twice, the later list replaces the earlier one and
                    // clearing the bit again changes nothing; every other key behaves the same
                    // way.
                    thermostatSettingsConfigurationList =
                            listOfThermostatSettingsConfigurationItemAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("thermostatSettingsConfigurationList", "Settings", reader)

                    // Bit 0 belongs to "Settings", the name at index 0 of options.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    deviceId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    supportsLocalDisplayLocking = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsLocalDisplayLocking", "SupportsLocalDisplayLocking", reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    temperatureUnits = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("temperatureUnits", "TempUnits", reader)

                    // "TempUnits" sits at index 3, so it clears bit value 8 (1 shl 3).
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    comboLogic = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("comboLogic", "ComboLogic", reader)

                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    enableFanOnControl = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enableFanOnControl", "EnableFanOnControl", reader)

                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    supportsHumidityControl = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsHumidityControl", "SupportsHumidityControl", reader)

                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    humidityControlEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("humidityControlEnabled", "HumidityControlEnabled", reader)

                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    supportsHumidifierMode = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsHumidifierMode", "SupportsHumidifierMode", reader)

                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    supportsDehumidifierMode = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsDehumidifierMode", "SupportsDehumidifierMode", reader)

                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    humidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("humidifySetpoint", "HumidifySetpoint", reader)

                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    dehumidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dehumidifySetpoint", "DehumidifySetpoint", reader)

                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    usesAcDehumidifier = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("usesAcDehumidifier", "UsesAcDehumidifer", reader)

                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    minDehumidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("minDehumidifySetpoint", "MinDehumidifySetpoint", reader)

                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    maxDehumidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxDehumidifySetpoint", "MaxDehumidifySetpoint", reader)

                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    minHumidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("minHumidifySetpoint", "MinHumidifySetpoint", reader)

                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    maxHumidifySetpoint = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxHumidifySetpoint", "MaxHumidifySetpoint", reader)

                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    isHumidifySetpointEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isHumidifySetpointEnabled", "HumidifySetpointEnabled", reader)

                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    isDehumidifySetpointEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isDehumidifySetpointEnabled", "DehumidifySetpointEnabled", reader)

                    // The last name, index 18, clears bit value 262144 (1 shl 18), which is the
                    // highest bit the constructor checks.
                    mask0 = mask0 and 262144.inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just past this object for whatever
        // parent adapter called it.
        reader.endObject()
        // -524288 is -1 with its low 19 bits cleared, meaning every key was seen. For example,
        // JSON holding only "DeviceId" leaves mask0 = -1 and 2.inv() = -3, so the reflective
        // branch is taken.
        if (mask0 == -524288) {
            // All parameters with defaults are set, invoke the constructor directly
            return ThermostatSettingsItem(thermostatSettingsConfigurationList!!,
                    deviceId!!, supportsLocalDisplayLocking!!, temperatureUnits!!,
                    comboLogic!!, enableFanOnControl!!, supportsHumidityControl!!,
                    humidityControlEnabled!!, supportsHumidifierMode!!,
                    supportsDehumidifierMode!!, humidifySetpoint!!, dehumidifySetpoint!!,
                    usesAcDehumidifier!!, minDehumidifySetpoint!!,
                    maxDehumidifySetpoint!!, minHumidifySetpoint!!, maxHumidifySetpoint!!,
                    isHumidifySetpointEnabled!!, isDehumidifySetpointEnabled!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ThermostatSettingsItem> =
                    this.constructorRef ?:
                    ThermostatSettingsItem::class.java.getDeclaredConstructor(
                            List::class.java, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 goes in after the 19 field values, so the constructor knows which placeholders
            // to replace with defaults; the final null fills the DefaultConstructorMarker slot
            // that getDeclaredConstructor listed. The 19 types looked up above must match the
            // class's primary constructor parameters exactly, in order, or the lookup throws
            // NoSuchMethodException.
            return localConstructor.newInstance(thermostatSettingsConfigurationList,
                    deviceId, supportsLocalDisplayLocking, temperatureUnits, comboLogic,
                    enableFanOnControl, supportsHumidityControl, humidityControlEnabled,
                    supportsHumidifierMode, supportsDehumidifierMode, humidifySetpoint,
                    dehumidifySetpoint, usesAcDehumidifier, minDehumidifySetpoint,
                    maxDehumidifySetpoint, minHumidifySetpoint, maxHumidifySetpoint,
                    isHumidifySetpointEnabled, isDehumidifySetpointEnabled, mask0,
                    null)
        }
    }

    /**
     * Writes a complete object for a non-null value; fields are never omitted, even when they hold
     * default values.
     */
    override fun toJson(writer: JsonWriter, value: ThermostatSettingsItem?) {
        // Null is refused here; callers that need to write a JSON null must use the nullSafe()
        // wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key written below is spelled as in options, so anything this method writes reads
        // back through fromJson with all 19 bits cleared and goes to the direct constructor call.
        writer.beginObject()
        writer.name("Settings")
        listOfThermostatSettingsConfigurationItemAdapter.toJson(writer, value.thermostatSettingsConfigurationList)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("SupportsLocalDisplayLocking")
        booleanAdapter.toJson(writer, value.supportsLocalDisplayLocking)
        writer.name("TempUnits")
        intAdapter.toJson(writer, value.temperatureUnits)
        writer.name("ComboLogic")
        intAdapter.toJson(writer, value.comboLogic)
        writer.name("EnableFanOnControl")
        intAdapter.toJson(writer, value.enableFanOnControl)
        writer.name("SupportsHumidityControl")
        booleanAdapter.toJson(writer, value.supportsHumidityControl)
        writer.name("HumidityControlEnabled")
        booleanAdapter.toJson(writer, value.humidityControlEnabled)
        writer.name("SupportsHumidifierMode")
        booleanAdapter.toJson(writer, value.supportsHumidifierMode)
        writer.name("SupportsDehumidifierMode")
        booleanAdapter.toJson(writer, value.supportsDehumidifierMode)
        writer.name("HumidifySetpoint")
        intAdapter.toJson(writer, value.humidifySetpoint)
        writer.name("DehumidifySetpoint")
        intAdapter.toJson(writer, value.dehumidifySetpoint)
        // This name is spelled exactly as the options entry at index 12; changing one without the
        // other stops usesAcDehumidifier from round-tripping.
        writer.name("UsesAcDehumidifer")
        booleanAdapter.toJson(writer, value.usesAcDehumidifier)
        writer.name("MinDehumidifySetpoint")
        intAdapter.toJson(writer, value.minDehumidifySetpoint)
        writer.name("MaxDehumidifySetpoint")
        intAdapter.toJson(writer, value.maxDehumidifySetpoint)
        writer.name("MinHumidifySetpoint")
        intAdapter.toJson(writer, value.minHumidifySetpoint)
        writer.name("MaxHumidifySetpoint")
        intAdapter.toJson(writer, value.maxHumidifySetpoint)
        writer.name("HumidifySetpointEnabled")
        booleanAdapter.toJson(writer, value.isHumidifySetpointEnabled)
        writer.name("DehumidifySetpointEnabled")
        booleanAdapter.toJson(writer, value.isDehumidifySetpointEnabled)
        // Closes the object after all 19 name/value pairs; writer.name and the value calls must
        // stay in pairs, or JsonWriter throws for a dangling name.
        writer.endObject()
    }

}
