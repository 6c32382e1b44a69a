/*
 * Maps the seven keys of a fog shield device group onto FogShieldDeviceGroup through Moshi child
 * adapters for Int, String, Boolean and the device list. fromJson records the keys it has read in
 * a bit mask. If all seven were present, it calls the primary constructor directly. Otherwise it
 * uses Kotlin's synthetic defaults constructor, looked up by reflection on first need and then
 * cached, and passes it the mask so the missing parameters take their declared defaults. toJson
 * writes every property under the same keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes a FogShieldDeviceGroup; absent keys keep the class defaults, an explicit null throws.
 */
class FogShieldDeviceGroupJsonAdapter(moshi: Moshi) : JsonAdapter<FogShieldDeviceGroup>() {

    /**
     * The order fixes each key's selectName index n and the bit it clears, 1 shl n; reordering it
     * breaks the mask checks below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "GroupId",
        "CustomerId",
        "GroupName",
        "GroupState",
        "SirenActivated",
        "CountdownDurationSeconds",
        "DeviceList"
    )

    /**
     * One Int adapter serves GroupId, CustomerId, GroupState and CountdownDurationSeconds.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "sirenActivated")

    private val listOfFogShieldDeviceAdapter: JsonAdapter<List<FogShieldDevice>> = moshi.adapter<List<FogShieldDevice>>(Types.newParameterizedType(List::class.java, FogShieldDevice::class.java), emptySet(), "deviceList")

    /**
     * Volatile, so a constructor cached by one thread is seen by others; two threads may both look
     * it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FogShieldDeviceGroup>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FogShieldDeviceGroup").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): FogShieldDeviceGroup {
        // Locals start at placeholder values; the defaults constructor ignores any parameter whose
        // mask bit is still set.
        var id: Int? = 0
        var customerId: Int? = 0
        var name: String? = null
        var groupStatusEnumValue: Int? = 0
        var sirenActivated: Boolean? = false
        var countdownDurationSeconds: Int? = 0
        var deviceList: List<FogShieldDevice>? = null
        // Each key read clears its bit; a bit still set leaves its parameter to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws, naming both the property and the key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "GroupId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "GroupName", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    groupStatusEnumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupStatusEnumValue", "GroupState", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    sirenActivated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sirenActivated", "SirenActivated", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    countdownDurationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countdownDurationSeconds", "CountdownDurationSeconds", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    deviceList = listOfFogShieldDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceList", "DeviceList", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With every key read, only the low seven bits are cleared from -1, giving 0xffffff80. If
        // only GroupName is missing, bit 0x4 stays set, the mask is 0xffffff84, and the reflective
        // path is taken.
        if (mask0 == 0xffffff80.toInt()) {
            // On this path every local was assigned from a read key, so each cast holds.
            @Suppress("UNCHECKED_CAST")
            return FogShieldDeviceGroup(
                id = id as Int,
                customerId = customerId as Int,
                name = name as String,
                groupStatusEnumValue = groupStatusEnumValue as Int,
                sirenActivated = sirenActivated as Boolean,
                countdownDurationSeconds = countdownDurationSeconds as Int,
                deviceList = deviceList as List<FogShieldDevice>
            )
        } else {
            // The synthetic constructor takes the seven parameters, then the Int mask and a marker
            // argument.
            val localConstructor: Constructor<FogShieldDeviceGroup> = constructorRef ?: FogShieldDeviceGroup::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set mask bits tell the constructor which parameters to replace with their defaults;
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(
                id, customerId, name, groupStatusEnumValue, sirenActivated, countdownDurationSeconds, deviceList, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FogShieldDeviceGroup?) {
        // A null value is refused here; callers wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written, so reading the output back takes the direct constructor
        // path.
        writer.beginObject()
        writer.name("GroupId")
        intAdapter.toJson(writer, value.id)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)
        writer.name("GroupName")
        stringAdapter.toJson(writer, value.name)
        writer.name("GroupState")
        intAdapter.toJson(writer, value.groupStatusEnumValue)
        writer.name("SirenActivated")
        booleanAdapter.toJson(writer, value.sirenActivated)
        writer.name("CountdownDurationSeconds")
        intAdapter.toJson(writer, value.countdownDurationSeconds)
        writer.name("DeviceList")
        listOfFogShieldDeviceAdapter.toJson(writer, value.deviceList)
        writer.endObject()
    }
}
