/*
 * Converts the router item JSON object to an IQRouterItem and back, using the keys in options.
 * fromJson reads the keys in any order and sends each one, by its index in options, to a delegate
 * adapter for its type. It records in a bitmask which properties arrived. When all eleven are
 * present it calls the constructor directly; otherwise it passes the mask to the Kotlin
 * default-arguments constructor, which it finds by reflection once and caches in constructorRef.
 * toJson writes the same eleven keys in a fixed order, so JSON written here reads back to the same
 * values.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterItem>() {

    /**
     * Each name's position is the index selectName returns and the bit fromJson clears. Reordering
     * or inserting a name therefore means changing the when branches, the mask constants and the
     * constructor arguments together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "IsController",
        "IPAddress",
        "MACAddress",
        "DeviceName",
        "PanelType",
        "StartingIP",
        "Netmask",
        "LeaseLimitSeconds",
        "PortForwardingRules",
        "StaticLeases")

    /**
     * There is one delegate per JSON type, shared by all properties of that type; the last
     * argument names a property in the library's error messages. Both String delegates wrap the
     * same type and differ only in how fromJson treats a null result.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isController")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ipAddress")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "macAddress")

    private val nullableListOfIQRouterPortForwardingRulesItemAdapter: JsonAdapter<List<IQRouterPortForwardingRulesItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterPortForwardingRulesItem::class.java), emptySet(), "portForwardingRules")

    private val nullableListOfIQRouterStaticLeaseItemAdapter: JsonAdapter<List<IQRouterStaticLeaseItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterStaticLeaseItem::class.java), emptySet(), "staticLeases")

    @Volatile
    private var constructorRef: Constructor<IQRouterItem>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("IQRouterItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterItem {
        // deviceId, isController and panelType start at 0 and false rather than null because they
        // reach primitive constructor parameters. Reflection rejects null for a primitive
        // parameter even when the mask says its default will be used.
        var deviceId: Int? = 0
        var isController: Boolean? = false
        var ipAddress: String? = null
        var macAddress: String? = null
        var deviceName: String? = null
        var panelType: Int? = 0
        var startingIP: String? = null
        var netmask: String? = null
        var leaseLimitSeconds: String? = null
        var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null
        var staticLeases: List<IQRouterStaticLeaseItem>? = null
        // Starts with every bit set. Each key read clears bit i for option index i, so a bit still
        // set marks a property missing from the JSON; a key seen twice is read again and its later
        // value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws at once, naming both the Kotlin
                    // property and the JSON key.
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    isController = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isController", "IsController", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // replaces the constructor's default for ipAddress.
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macAddress", "MACAddress", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    panelType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelType", "PanelType", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    startingIP = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startingIP", "StartingIP", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    netmask = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netmask", "Netmask", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    leaseLimitSeconds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaseLimitSeconds", "LeaseLimitSeconds", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    portForwardingRules = nullableListOfIQRouterPortForwardingRulesItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    staticLeases = nullableListOfIQRouterStaticLeaseItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key's name and value are both skipped, leaving the reader at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: IQRouterItem
        // The eleven properties clear bits 0 through 10, leaving 0xfffff800 when every key
        // arrived. The casts below then hold, because each required value passed its null check.
        if (mask0 == 0xfffff800.toInt()) {
            result = IQRouterItem(
                deviceId = deviceId as Int,
                isController = isController as Boolean,
                ipAddress = ipAddress,
                macAddress = macAddress as String,
                deviceName = deviceName as String,
                panelType = panelType as Int,
                startingIP = startingIP as String,
                netmask = netmask as String,
                leaseLimitSeconds = leaseLimitSeconds as String,
                portForwardingRules = portForwardingRules,
                staticLeases = staticLeases
            )
        } else {
            // Take the case where only StaticLeases is missing: bit 10 (0x400) stays set, mask0 is
            // 0xfffffc00, and the default-arguments constructor uses IQRouterItem's own default
            // for staticLeases. The parameter list must match the property types in order,
            // followed by the Int mask and the marker type.
            val localConstructor: Constructor<IQRouterItem> = constructorRef ?: IQRouterItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter. The constructor ignores the passed
            // value of any property whose bit is set.
            result = localConstructor.newInstance(
                deviceId,
                isController,
                ipAddress,
                macAddress,
                deviceName,
                panelType,
                startingIP,
                netmask,
                leaseLimitSeconds,
                portForwardingRules,
                staticLeases,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes every key in the order of options. For ipAddress, portForwardingRules and
     * staticLeases, a null value is either written as null or dropped with its name, as the
     * writer's serializeNulls setting decides.
     */
    override fun toJson(writer: JsonWriter, value: IQRouterItem?) {
        // A null item is refused here rather than written as JSON null; a caller that needs JSON
        // null wraps the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("IsController")
        booleanAdapter.toJson(writer, value.isController)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.name("MACAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("PanelType")
        intAdapter.toJson(writer, value.panelType)
        writer.name("StartingIP")
        stringAdapter.toJson(writer, value.startingIP)
        writer.name("Netmask")
        stringAdapter.toJson(writer, value.netmask)
        writer.name("LeaseLimitSeconds")
        stringAdapter.toJson(writer, value.leaseLimitSeconds)
        writer.name("PortForwardingRules")
        nullableListOfIQRouterPortForwardingRulesItemAdapter.toJson(writer, value.portForwardingRules)
        writer.name("StaticLeases")
        nullableListOfIQRouterStaticLeaseItemAdapter.toJson(writer, value.staticLeases)
        writer.endObject()
    }
}
