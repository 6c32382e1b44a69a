/*
 * Converts CountryInfoItem to and from JSON with Moshi. fromJson reads the object key by key and
 * hands each value to a shared Int or String adapter. It records in a bit mask which of the four
 * properties were present, and the mask then picks between the plain constructor and Kotlin's
 * default-arguments constructor. toJson writes all four keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryInfoItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryInfoItem>() {
    /**
     * selectName returns a key's index in this list, so the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code",
            "phonePrefix")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "countryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "countryName")

    /**
     * Caches the reflective default-arguments constructor across calls; volatile publishes it to
     * other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CountryInfoItem>? = null

    override fun fromJson(reader: JsonReader): CountryInfoItem {
        // Placeholder only; an absent id is replaced by its declared default of -1 through the
        // mask.
        var countryId: Int? = 0
        // All bits start set, and each property read clears its own bit: id is bit 0, name bit 1,
        // code bit 2 and phonePrefix bit 3.
        var mask0 = -1
        var countryName: String? = null
        var countryCode: String? = null
        var phonePrefix: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to the default value.
                    countryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryId", "id", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryName", "name", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryCode", "code", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    phonePrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "phonePrefix", "phonePrefix", reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only once all four low bits were cleared, so every non-null assertion
        // below holds.
        if (mask0 == 0xfffffff0.toInt()) {
            return CountryInfoItem(
                countryId!!,
                countryName!!,
                countryCode!!,
                phonePrefix!!
            )
        } else {
            val localConstructor: Constructor<CountryInfoItem>? = this.constructorRef
            // Otherwise, set bits mark missing properties that take their defaults. With only id
            // and name present the mask is 0xfffffffc, so code and phonePrefix become empty
            // strings. The trailing null fills the marker parameter.
            val constructor: Constructor<CountryInfoItem> = localConstructor ?:
                    CountryInfoItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return constructor.newInstance(
                countryId,
                countryName,
                countryCode,
                phonePrefix,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CountryInfoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.countryId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("phonePrefix")
        stringAdapter.toJson(writer, value_.phonePrefix)
        writer.endObject()
    }


    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CountryInfoItem").append(')') }
}
