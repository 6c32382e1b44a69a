/*
 * Converts a static lease between its JSON object and IQRouterStaticLeaseItem, using the same
 * steps as the other router adapters. Each key read clears its bit in a mask. A full set of keys
 * builds the item directly, and a partial set goes through the cached default-arguments
 * constructor. Id is the only property whose JSON null throws.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterStaticLeaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterStaticLeaseItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "HostName",
        "MACAddress",
        "IPAddress")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by hostName, macAddress and ipAddress; reading through it does not throw on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hostName")

    @Volatile
    private var constructorRef: Constructor<IQRouterStaticLeaseItem>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("IQRouterStaticLeaseItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterStaticLeaseItem {
        var id: String? = null
        var hostName: String? = null
        var macAddress: String? = null
        var ipAddress: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null Id throws, while a missing Id leaves bit 0 set so the class
                    // default applies.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    hostName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    macAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: IQRouterStaticLeaseItem
        // The four keys clear bits 0 to 3, leaving 0xfffffff0. Without HostName, bit 1 (0x2) stays
        // set, mask0 is 0xfffffff2, and the class default supplies hostName.
        if (mask0 == 0xfffffff0.toInt()) {
            result = IQRouterStaticLeaseItem(
                id = id as String,
                hostName = hostName,
                macAddress = macAddress,
                ipAddress = ipAddress
            )
        } else {
            // Four String parameters, then the Int mask and the marker type; any change to the
            // item's properties needs the same change here.
            val localConstructor: Constructor<IQRouterStaticLeaseItem> = constructorRef ?: IQRouterStaticLeaseItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter.
            result = localConstructor.newInstance(
                id,
                hostName,
                macAddress,
                ipAddress,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes the four keys in the order of options, including null values for the nullable ones,
     * subject to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: IQRouterStaticLeaseItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("HostName")
        nullableStringAdapter.toJson(writer, value.hostName)
        writer.name("MACAddress")
        nullableStringAdapter.toJson(writer, value.macAddress)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.endObject()
    }
}
