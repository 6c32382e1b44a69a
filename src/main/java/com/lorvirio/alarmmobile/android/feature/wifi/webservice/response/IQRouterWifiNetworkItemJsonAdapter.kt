/*
 * Converts a Wi-Fi network entry between its JSON object and IQRouterWifiNetworkItem. Each key
 * read clears its bit in a mask. With both keys present the item is built directly; otherwise it
 * goes through the cached default-arguments constructor, so a missing key keeps the data class
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterWifiNetworkItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterWifiNetworkItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "Enabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Boolean, so "Enabled": null yields null rather than an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<IQRouterWifiNetworkItem>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("IQRouterWifiNetworkItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterWifiNetworkItem {
        var id: String? = null
        var enabled: Boolean? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null Id throws, but a missing Id is allowed.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: IQRouterWifiNetworkItem
        // The two keys clear bits 0 and 1, leaving 0xfffffffc. For {"Enabled":true}, bit 0 stays
        // set, mask0 is 0xfffffffd, and the item gets its declared default id with enabled true;
        // for {} both defaults apply.
        if (mask0 == 0xfffffffc.toInt()) {
            result = IQRouterWifiNetworkItem(
                id = id as String,
                enabled = enabled
            )
        } else {
            // Parameter types in constructor order, then the mask and the marker type.
            val localConstructor: Constructor<IQRouterWifiNetworkItem> = constructorRef ?: IQRouterWifiNetworkItem::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                id,
                enabled,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes Id, then Enabled; a null Enabled is written or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: IQRouterWifiNetworkItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("Enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
