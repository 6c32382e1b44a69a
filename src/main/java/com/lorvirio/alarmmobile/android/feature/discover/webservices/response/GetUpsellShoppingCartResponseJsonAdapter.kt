/*
 * Maps GetUpsellShoppingCartResponse to and from JSON with Moshi, using one Int adapter for both
 * numeric fields. fromJson clears one mask bit for each field it finds. The final mask selects the
 * direct constructor when both fields arrived, or the reflective defaults constructor when either
 * is missing. toJson always writes both keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetUpsellShoppingCartResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUpsellShoppingCartResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("numberOfItemsInCart", "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "numberOfItemsInCart")

    @Volatile
    private var constructorRef: Constructor<GetUpsellShoppingCartResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetUpsellShoppingCartResponse)"

    override fun fromJson(reader: JsonReader): GetUpsellShoppingCartResponse {
        // Both locals start at 0 rather than null, so the reflective call can pass them into
        // primitive int parameters even when a key is missing. The mask bit still makes Kotlin
        // apply the declared default.
        var numberOfItemsInCart: Int? = 0
        var id: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    numberOfItemsInCart = intAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("numberOfItemsInCart", "numberOfItemsInCart", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit 1 marks id. With both keys read, the mask goes from -1 to -2 to -4.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both fields were present. With only id, the mask is -3: bit 0 stays
        // set, so the reflective path uses the default for numberOfItemsInCart.
        return if (mask0 == -4) {
            GetUpsellShoppingCartResponse(
                        numberOfItemsInCart = numberOfItemsInCart!!,
                        id = id!!
                    )
        } else {
            val localConstructor: Constructor<GetUpsellShoppingCartResponse> =
                this.constructorRef ?:
                    GetUpsellShoppingCartResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                        numberOfItemsInCart,
                        id,
                        /* mask = */ mask0,
                        /* DefaultConstructorMarker = */ null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetUpsellShoppingCartResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("numberOfItemsInCart")
        intAdapter.toJson(writer, value_.numberOfItemsInCart)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
