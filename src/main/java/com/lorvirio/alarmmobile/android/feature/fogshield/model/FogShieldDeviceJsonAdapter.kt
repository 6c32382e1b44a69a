/*
 * Converts a FogShieldDevice to and from a JSON object with the keys DeviceId, CustomerId,
 * DeviceName, State and TroubleConditionType. fromJson matches each key by its index in options
 * and records which keys arrived in a bit mask. It then builds the device either through the plain
 * constructor or, when a key was absent, through a reflective constructor that lets the class
 * defaults fill the gaps. That constructor is looked up once and kept in constructorRef for later
 * calls. toJson writes all five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes a FogShieldDevice; absent keys keep the class defaults, an explicit null throws.
 */
class FogShieldDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<FogShieldDevice>() {

    /**
     * The index of each name here is the when branch in fromJson that handles it, so inserting or
     * reordering a name changes which property a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "CustomerId",
        "DeviceName",
        "State",
        "TroubleConditionType"
    )

    /**
     * This one adapter serves all four Int keys, not only DeviceId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Volatile, so a constructor found on one thread is seen by readers on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FogShieldDevice>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FogShieldDevice").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): FogShieldDevice {
        // These starting values are placeholders: a read key overwrites its value, and an unread
        // one is passed with its mask bit still set, so the class default is used instead.
        var id: Int? = 0
        var customerId: Int? = 0
        var name: String? = null
        var deviceStatusEnumValue: Int? = 0
        var troubleConditionType: Int? = 0
        // Each key read clears its bit; a bit still set leaves its parameter to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that appears twice keeps its last value; a JSON null throws, naming
                    // both the property and the key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "DeviceId", reader)
                    // Bit 0 stands for DeviceId and bits 1 to 4 for the next keys in options
                    // order, so each branch clears only its own bit.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "DeviceName", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    deviceStatusEnumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceStatusEnumValue", "State", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    troubleConditionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("troubleConditionType", "TroubleConditionType", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is the mask with its low five bits cleared, which means all five keys were
        // read. For example, reading only DeviceId and DeviceName leaves -1 and ~1 and ~4, which
        // is 0xfffffffa, so the other branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return FogShieldDevice(
                id = id as Int,
                customerId = customerId as Int,
                name = name as String,
                deviceStatusEnumValue = deviceStatusEnumValue as Int,
                troubleConditionType = troubleConditionType as Int
            )
        } else {
            // The parameter list is the five properties, then an Int for the mask and the marker
            // type; the result is cached so the reflective lookup happens only once.
            val localConstructor: Constructor<FogShieldDevice> = constructorRef ?: FogShieldDevice::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask tells the constructor which arguments to ignore in favour of defaults; null
            // is passed for the marker.
            return localConstructor.newInstance(
                id, customerId, name, deviceStatusEnumValue, troubleConditionType, mask0, null
            )
        }
    }

    /**
     * A null device throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FogShieldDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when it holds a default, using the same names fromJson reads.
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.id)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.name)
        writer.name("State")
        intAdapter.toJson(writer, value.deviceStatusEnumValue)
        writer.name("TroubleConditionType")
        intAdapter.toJson(writer, value.troubleConditionType)
        writer.endObject()
    }
}
