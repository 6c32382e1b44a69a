/*
 * Reads and writes FloorItem JSON with Moshi, the same way as the elevator adapter but for four
 * keys. fromJson clears one mask bit for each key it finds. It uses the plain constructor when all
 * four were seen, and otherwise the cached synthetic constructor, so missing keys take the data
 * class defaults. toJson always writes all four keys.
 */
package com.lorvirio.alarmmobile.model.elevators.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FloorItemJsonAdapter(moshi: Moshi) : JsonAdapter<FloorItem>() {

    /**
     * Positions 0 to 3 here match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "FloorState",
        "CustomerId",
        "DeviceId",
        "DeviceName"
    )

    /**
     * Shared by FloorState, CustomerId and DeviceId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deviceName")

    /**
     * Filled on first use of the default-arguments path; a race only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FloorItem>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("FloorItem").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): FloorItem {
        // These are placeholders only: an absent key takes the constructor default, so a missing
        // DeviceId ends as -1.
        var status: Int? = 0
        var customerId: Int? = 0
        var deviceId: Int? = 0
        var deviceName: String? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of using the default.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "FloorState", reader)

                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)

                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)

                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "DeviceName", reader)

                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing exactly bits 0 to 3 gives 0xfffffff0, which means every key was present.
        if (mask0 == 0xfffffff0.toInt()) {
            return FloorItem(
                status = status as Int,
                customerId = customerId as Int,
                deviceId = deviceId as Int,
                deviceName = deviceName as String
            )
        } else {
            val localConstructor: Constructor<FloorItem> = constructorRef ?:
            FloorItem::class.java .getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // With only FloorState read the mask is 0xfffffffe, so customerId and deviceId become
            // -1 and deviceName empty. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                status,
                customerId,
                deviceId,
                deviceName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FloorItem?) {
        // Null values are refused; wrap the adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("FloorState")
        intAdapter.toJson(writer, value.status)

        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)

        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)

        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.deviceName)

        writer.endObject()
    }
}
