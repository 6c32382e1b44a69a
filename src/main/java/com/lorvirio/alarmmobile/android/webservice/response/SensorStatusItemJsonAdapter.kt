/*
 * Reads a sensor JSON object into a SensorStatusItem and writes one back, with one switch branch
 * per key in the fixed options list. fromJson keeps each value it reads in a local and records in
 * a bit mask which defaulted constructor parameters were present. When all of them were present it
 * calls the plain constructor; otherwise it calls the cached defaults constructor. Description is
 * set afterwards because it is a property, not a parameter. toJson writes all six keys in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SensorStatusItemJsonAdapter(moshi: Moshi) : JsonAdapter<SensorStatusItem>() {

    /**
     * The index of each name here is the number selectName returns, so the branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "DeviceStatus",
        "PrimaryDeviceStatusText",
        "IsOpenClosedAndSAMEnabledSensor",
        "IsSecuritySensor",
        "Description")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "primaryDeviceStatusText")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "openClosedAndSAMEnabled")

    /**
     * Filled on the first read that lacks a defaulted key. The volatile write lets later reads on
     * any thread reuse the reflected constructor instead of looking it up again.
     */
    @Volatile
    private var constructorRef: Constructor<SensorStatusItem>? = null

    /**
     * The capacity 38 is the length of the finished text: 21 for the prefix, 16 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SensorStatusItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SensorStatusItem {
        var id: Int? = null
        var deviceStatus: Int? = 0
        var primaryDeviceStatusText: String? = null
        var openClosedAndSAMEnabled: Boolean? = false
        var securitySensor: Boolean? = false
        var description: String? = null
        // All bits set means every default applies. Bit n stands for constructor parameter n, and
        // reading a key clears its bit so the value read is used instead. id is bit 0 but has no
        // default, so its bit is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any non-null field ends reading with an exception, here and in
                // the branches below.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "DeviceId", reader)
                1 -> {
                    deviceStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceStatus", "DeviceStatus", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    primaryDeviceStatusText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryDeviceStatusText", "PrimaryDeviceStatusText", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    openClosedAndSAMEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openClosedAndSAMEnabled", "IsOpenClosedAndSAMEnabledSensor", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    securitySensor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securitySensor", "IsSecuritySensor", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: SensorStatusItem
        // 0xffffffe1 is -1 with bits 1 to 4 cleared. It means DeviceStatus,
        // PrimaryDeviceStatusText and both flags were all read, so the casts below cannot meet a
        // null.
        if (mask0 == 0xffffffe1.toInt()) {
            result = SensorStatusItem(
                id = id ?: throw Util.missingProperty("id", "DeviceId", reader),
                deviceStatus = deviceStatus as Int,
                primaryDeviceStatusText = primaryDeviceStatusText as String,
                openClosedAndSAMEnabled = openClosedAndSAMEnabled as Boolean,
                securitySensor = securitySensor as Boolean
            )
        } else {
            // For {"DeviceId":5,"DeviceStatus":3} the mask is 0xfffffffd, so bits 2 to 4 stay set.
            // This constructor then takes "" and false for the text and both flags, and ignores
            // the null and falses passed in their slots.
            val localConstructor: Constructor<SensorStatusItem> = constructorRef ?: SensorStatusItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "DeviceId", reader),
                deviceStatus,
                primaryDeviceStatusText,
                openClosedAndSAMEnabled,
                securitySensor,
                mask0,
                null
            )
        }
        // An absent Description keeps the class default "" rather than becoming null.
        result.description = description ?: result.description
        return result
    }

    /**
     * Null values are refused, so callers that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SensorStatusItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.id)
        writer.name("DeviceStatus")
        intAdapter.toJson(writer, value.deviceStatus)
        writer.name("PrimaryDeviceStatusText")
        stringAdapter.toJson(writer, value.primaryDeviceStatusText)
        writer.name("IsOpenClosedAndSAMEnabledSensor")
        booleanAdapter.toJson(writer, value.openClosedAndSAMEnabled)
        writer.name("IsSecuritySensor")
        booleanAdapter.toJson(writer, value.securitySensor)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
