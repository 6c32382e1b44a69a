/*
 * Converts between JSON objects and ValidatePhoneNumberResponse through Moshi, handling one
 * boolean property. fromJson matches each object name against options, reads the value with
 * booleanAdapter and clears a bit in a mask when the property is present. With the property
 * present it calls the one-argument constructor directly. Otherwise it finds and caches a
 * constructor that also takes the mask, so the class supplies its own default. toJson writes the
 * same single property back.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidatePhoneNumberResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidatePhoneNumberResponse>() {
    /**
     * Index 0 of these options is the only known key, and selectName returns -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showPhoneNumberConfirmationScreen")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "showPhoneNumberConfirmationScreen")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ValidatePhoneNumberResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ValidatePhoneNumberResponse {
        // The false start value is only a placeholder: when the key is absent, the mask bit stays
        // set and the constructor's default is used instead.
        var showPhoneNumberConfirmationScreen: Boolean? = false
        reader.beginObject()
        // All bits start set, and bit 0 is cleared once the key is read, so a present key gives -1
        // and 0xfffffffe = 0xfffffffe and takes the direct-constructor branch.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // showPhoneNumberConfirmationScreen
                    showPhoneNumberConfirmationScreen = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected, because the property is a non-null
                    // Boolean.
                    if (showPhoneNumberConfirmationScreen == null) {
                        throw Util.unexpectedNull("showPhoneNumberConfirmationScreen",
                                "showPhoneNumberConfirmationScreen", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            ValidatePhoneNumberResponse(showPhoneNumberConfirmationScreen!!)
        } else {
            // The constructor lookup runs once and is kept in constructorRef; two threads racing
            // here may both look it up and store equal results.
            val localConstructor: Constructor<ValidatePhoneNumberResponse> = this.constructorRef ?:
                    ValidatePhoneNumberResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which arguments to replace with defaults, and null
            // fills the marker parameter.
            localConstructor.newInstance(showPhoneNumberConfirmationScreen, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ValidatePhoneNumberResponse?) {
        if (value_ == null) {
            // A null value is refused here, and callers must wrap the adapter with nullSafe() to
            // write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showPhoneNumberConfirmationScreen")
        booleanAdapter.toJson(writer, value_.showPhoneNumberConfirmationScreen)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ValidatePhoneNumberResponse>? = null
}
