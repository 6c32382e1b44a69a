/*
 * Reads and writes NamiCreateAccountResponse as JSON using the key isAlreadyCreated. fromJson
 * tracks in a one-bit mask whether the key appeared. If it did, the plain constructor is called;
 * if not, Kotlin's default-argument constructor is called through reflection, cached in
 * constructorRef, so the class default applies.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NamiCreateAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NamiCreateAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isAlreadyCreated")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isAlreadyCreated")

    @Volatile
    private var constructorRef: Constructor<NamiCreateAccountResponse>? = null

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("NamiCreateAccountResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NamiCreateAccountResponse {
        // Starts as false rather than null, so an absent key already holds the default value
        // passed to the reflective constructor.
        var isAlreadyCreated: Boolean? = false
        // The property read clears its bit; a bit left set uses the default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isAlreadyCreated = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is an error, not a fallback to false.
                    if (isAlreadyCreated == null) {
                        throw Util.unexpectedNull("isAlreadyCreated", "isAlreadyCreated", reader)
                    }
                    mask = mask and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, meaning the key was read and its value is non-null.
        if (mask == -2) {
            return NamiCreateAccountResponse(
                    isAlreadyCreated!!
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Signature of the default-argument constructor: the Boolean parameter, the Int
                // mask and the marker.
                val constructorParams = arrayOf<Class<*>>(Boolean::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER!!)
                localConstructor = NamiCreateAccountResponse::class.java.getDeclaredConstructor(*constructorParams)
                constructorRef = localConstructor
            }
            // With the key absent, mask stays -1, so bit 0 tells the constructor to ignore the
            // passed value and use false.
            return localConstructor.newInstance(isAlreadyCreated, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NamiCreateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAlreadyCreated")
        booleanAdapter.toJson(writer, value_.isAlreadyCreated)
        writer.endObject()
    }
}
