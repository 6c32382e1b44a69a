/*
 * Reads and writes one MicroApiRoutingItem: the base endpoint, the micro API number, an encoded
 * JWT and its expiry time. fromJson keeps each of the four keys in a nullable local. This lets it
 * tell an absent key, which leaves the constructor default, from a JSON null, which throws. toJson
 * emits the four keys in the order of options.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class MicroApiRoutingItemJsonAdapter(moshi: Moshi) : JsonAdapter<MicroApiRoutingItem>() {

    /**
     * This order fixes the indexes 0 to 3 that fromJson matches, so reordering one without the
     * other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "BaseApiEndpoint",
        "MicroApiEnum",
        "EncodedJwtToken",
        "JwtExpirationTimeUtc"
    )

    /**
     * Shared by BaseApiEndpoint and EncodedJwtToken.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseApiEndpoint")

    /**
     * MicroApiEnum stays the raw number. MicroApiEnum.fromInt maps such a number to a constant and
     * gives NotSet for one it does not list; for example, 5 gives AiSearch and 42 gives NotSet.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "microApiEnum")

    /**
     * The date format comes from whichever Date adapter the given Moshi provides, both when
     * reading and when writing the expiry.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "jwtExpirationTimeUtc")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MicroApiRoutingItem").append(')')
    }

    override fun fromJson(reader: JsonReader): MicroApiRoutingItem {
        var baseApiEndpoint: String? = null
        var microApiEnum: Int? = null
        var encodedJwtToken: String? = null
        var jwtExpirationTimeUtc: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> baseApiEndpoint = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("baseApiEndpoint", "BaseApiEndpoint", reader)
                1 -> microApiEnum = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("microApiEnum", "MicroApiEnum", reader)
                2 -> encodedJwtToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encodedJwtToken", "EncodedJwtToken", reader)
                // The expiry is stored as read, and nothing here checks it against the current
                // time.
                3 -> jwtExpirationTimeUtc = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("jwtExpirationTimeUtc", "JwtExpirationTimeUtc", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor defaults.
        return MicroApiRoutingItem().apply {
            this.baseApiEndpoint = baseApiEndpoint ?: this.baseApiEndpoint
            this.microApiEnum = microApiEnum ?: this.microApiEnum
            this.encodedJwtToken = encodedJwtToken ?: this.encodedJwtToken
            this.jwtExpirationTimeUtc = jwtExpirationTimeUtc ?: this.jwtExpirationTimeUtc
        }
    }

    override fun toJson(writer: JsonWriter, value: MicroApiRoutingItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BaseApiEndpoint")
        stringAdapter.toJson(writer, value.baseApiEndpoint)
        writer.name("MicroApiEnum")
        intAdapter.toJson(writer, value.microApiEnum)
        writer.name("EncodedJwtToken")
        stringAdapter.toJson(writer, value.encodedJwtToken)
        writer.name("JwtExpirationTimeUtc")
        dateAdapter.toJson(writer, value.jwtExpirationTimeUtc)
        writer.endObject()
    }
}
