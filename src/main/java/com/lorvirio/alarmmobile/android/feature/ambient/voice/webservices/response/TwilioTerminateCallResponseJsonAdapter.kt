/*
 * Reads and writes TwilioTerminateCallResponse as a JSON object with "status" and "statusMessage"
 * keys, using Boolean and String adapters taken from Moshi. While reading, fromJson records in
 * mask0 whether "status" was seen. If it was, the public constructor is called directly. Otherwise
 * the constructor that takes a default bitmask is found by reflection once, cached, and passed the
 * mask so Kotlin supplies status's default. A missing or null "statusMessage" throws, and so does
 * a null "status".
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TwilioTerminateCallResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwilioTerminateCallResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "statusMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusMessage")

    @Volatile
    private var constructorRef: Constructor<TwilioTerminateCallResponse>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TwilioTerminateCallResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TwilioTerminateCallResponse {
        var status: Boolean = false
        var statusMessage: String? = null
        // Each set bit marks a parameter that should still take its default value; -1 starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                    // Clears bit 0, the status parameter: -1 and 0xfffffffe gives 0xfffffffe,
                    // which is -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    statusMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusMessage",
                            "statusMessage", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality here means status was read from the JSON, so no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return TwilioTerminateCallResponse(
                status = status,
                statusMessage = statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage",
                    reader)
            )
        } else {
            val constructorRef = this.constructorRef ?:
            TwilioTerminateCallResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // With bit 0 still set, the constructor ignores the passed false and applies status's
            // declared default; the trailing null fills the marker parameter.
            return constructorRef.newInstance(status,
                    statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TwilioTerminateCallResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written in this order, whatever the object's content.
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("statusMessage")
        stringAdapter.toJson(writer, value.statusMessage)
        writer.endObject()
    }
}
