/*
 * Converts a port forwarding rule between its JSON object and IQRouterPortForwardingRulesItem.
 * fromJson reads the five keys in any order and clears one mask bit per key read. With all five
 * present it builds the item directly; otherwise it hands the mask to the default-arguments
 * constructor, found by reflection and cached in constructorRef. Only Id throws on a JSON null;
 * the other four accept it. toJson writes the five keys back in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterPortForwardingRulesItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterPortForwardingRulesItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "IPAddress",
        "InternalPort",
        "ExternalPort",
        "Protocol")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iPAddress")

    /**
     * protocol uses the boxed Integer type, so a JSON null comes back as null instead of failing,
     * unlike intAdapter in the router item adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "protocol")

    @Volatile
    private var constructorRef: Constructor<IQRouterPortForwardingRulesItem>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("IQRouterPortForwardingRulesItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterPortForwardingRulesItem {
        var id: String? = null
        var iPAddress: String? = null
        var internalPort: String? = null
        var externalPort: String? = null
        // Every local starts null: no property here maps to a primitive parameter, so null
        // placeholders can pass through newInstance.
        var protocol: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null Id throws. A missing Id instead leaves bit 0 set and id null,
                    // for the default constructor to replace.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    iPAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    internalPort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    externalPort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    protocol = nullableIntAdapter.fromJson(reader)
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
        val result: IQRouterPortForwardingRulesItem
        // Clearing the five bits 0 through 4 gives 0xffffffe0. For {"Id":"7"} only bit 0 clears,
        // mask0 is 0xfffffffe, and the else path takes the class defaults for the other four
        // properties.
        if (mask0 == 0xffffffe0.toInt()) {
            result = IQRouterPortForwardingRulesItem(
                id = id as String,
                iPAddress = iPAddress,
                internalPort = internalPort,
                externalPort = externalPort,
                protocol = protocol
            )
        } else {
            // The listed types follow the constructor's parameters; protocol is Integer here,
            // matching its nullable Int.
            val localConstructor: Constructor<IQRouterPortForwardingRulesItem> = constructorRef ?: IQRouterPortForwardingRulesItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                id,
                iPAddress,
                internalPort,
                externalPort,
                protocol,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: IQRouterPortForwardingRulesItem?) {
        // A null item is refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value.iPAddress)
        writer.name("InternalPort")
        nullableStringAdapter.toJson(writer, value.internalPort)
        writer.name("ExternalPort")
        nullableStringAdapter.toJson(writer, value.externalPort)
        writer.name("Protocol")
        nullableIntAdapter.toJson(writer, value.protocol)
        writer.endObject()
    }
}
