/*
 * Reads and writes ElevatorItem JSON with Moshi, matching the five keys by index and handing each
 * value to a per-type adapter. fromJson records the keys it saw in a bitmask. When all five appear
 * it calls the plain constructor. Otherwise it calls Kotlin's synthetic default-arguments
 * constructor, found once by reflection and cached, so absent keys take the data class defaults.
 * toJson always writes all five keys.
 */
package com.lorvirio.alarmmobile.model.elevators.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElevatorItemJsonAdapter(moshi: Moshi) : JsonAdapter<ElevatorItem>() {

    /**
     * The when branches in fromJson rely on this index order, so reordering these names would send
     * values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ReaderState",
        "CustomerId",
        "DeviceId",
        "DeviceName",
        "Floors"
    )

    /**
     * One Int adapter serves ReaderState, CustomerId and DeviceId alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deviceName")

    private val listOfFloorItemAdapter: JsonAdapter<List<FloorItem>> = moshi.adapter<List<FloorItem>>(Types.newParameterizedType(List::class.java, FloorItem::class.java), emptySet(), "floors")

    @Volatile
    private var constructorRef: Constructor<ElevatorItem>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ElevatorItem").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ElevatorItem {
        // These starting values are placeholders, because an absent key is filled by the
        // constructor default instead; a missing CustomerId therefore ends as -1, not 0.
        var status: Int? = 0
        var customerId: Int? = 0
        var deviceId: Int? = 0
        var deviceName: String? = null
        var floors: List<FloorItem>? = null

        // All bits start set, and each key read clears its own bit, from bit 0 for ReaderState up
        // to bit 4 for Floors.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "ReaderState", reader)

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
                4 -> {
                    floors = listOfFloorItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floors", "Floors", reader)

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

        // Clearing exactly bits 0 to 4 gives 0xffffffe0, meaning all five keys were present.
        if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ElevatorItem(
                status = status as Int,
                customerId = customerId as Int,
                deviceId = deviceId as Int,
                deviceName = deviceName as String,
                floors = floors as List<FloorItem>
            )
        } else {
            // Two threads may both do this lookup; each stores an equivalent constructor, so the
            // cache is simply filled twice.
            val localConstructor: Constructor<ElevatorItem> = constructorRef ?:
            ElevatorItem::class.java .getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. With only
            // DeviceId and DeviceName read it is 0xfffffff3, so status becomes 0, customerId -1
            // and floors empty. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                status,
                customerId,
                deviceId,
                deviceName,
                floors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ElevatorItem?) {
        // A null item is refused here, and callers that need null must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ReaderState")
        intAdapter.toJson(writer, value.status)

        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)

        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)

        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.deviceName)

        writer.name("Floors")
        listOfFloorItemAdapter.toJson(writer, value.floors)

        writer.endObject()
    }
}
