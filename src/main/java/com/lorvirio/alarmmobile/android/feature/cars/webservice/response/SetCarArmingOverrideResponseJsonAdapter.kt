/*
 * Converts SetCarArmingOverrideResponse to and from JSON with Moshi. fromJson reads both known
 * keys through one shared nullable Int adapter and notes in a bit mask which keys arrived. If both
 * keys arrived, it calls the constructor directly. Otherwise it uses a defaults constructor found
 * by reflection and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Reads and writes SetCarArmingOverrideResponse under the keys "ArmingState" and "DeviceId", both
 * nullable; an absent key keeps the class default.
 */
class SetCarArmingOverrideResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetCarArmingOverrideResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ArmingState", "DeviceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "carArmingStateEnum")

    @Volatile
    private var constructorRef: Constructor<SetCarArmingOverrideResponse>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SetCarArmingOverrideResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SetCarArmingOverrideResponse {
        var carArmingStateEnum: Int? = null
        var deviceId: Int? = null
        // Each key that is read clears its bit; the bits left set take the class defaults.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    carArmingStateEnum = nullableIntAdapter.fromJson(reader)
                    // Bit 0 stands for ArmingState and bit 1 for DeviceId. Reading ArmingState
                    // turns -1 (all ones) into -2.
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    deviceId = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0x2.inv()
                }
                -1 -> {
                    // An unknown key is skipped with both its name and its value, so extra fields
                    // in the reply do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with both low bits cleared, meaning both keys were present. No default
        // is needed then, even if a value that was read is null.
        if (_mask == 0xfffffffc.toInt()) {
            return SetCarArmingOverrideResponse(carArmingStateEnum = carArmingStateEnum, deviceId = deviceId)
        }
        // The constructor is looked up only when first needed and is then kept in constructorRef,
        // so later replies with missing keys skip the reflection.
        val localConstructor: Constructor<SetCarArmingOverrideResponse> = this.constructorRef ?:
                SetCarArmingOverrideResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with the class defaults. For
        // example, if only DeviceId was read, bit 0 stays set (mask -3), so ArmingState takes its
        // default.
        return localConstructor.newInstance(carArmingStateEnum, deviceId, _mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetCarArmingOverrideResponse?) {
        // A null value throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ArmingState")
        nullableIntAdapter.toJson(writer, value_.carArmingStateEnum)
        writer.name("DeviceId")
        nullableIntAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
