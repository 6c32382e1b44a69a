/*
 * Converts AiFeedbackResponse to and from a JSON object with the keys rq, rate and status, using
 * Moshi's int, boolean and String adapters for the values. Reading matches each key against a
 * fixed options table and records the keys it sees in a bit mask. When all three appear, the
 * normal constructor is called; otherwise a constructor found by reflection receives the mask.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AiFeedbackResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AiFeedbackResponse>() {
    /**
     * Key order matters: selectName returns these indexes (rq 0, rate 1, status 2), which the when
     * branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rq", "rate", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rq")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "rate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    /**
     * Cached reflective constructor, looked up on the first read that lacks a key; concurrent
     * first reads may each look it up, which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AiFeedbackResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AiFeedbackResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AiFeedbackResponse {
        // Non-null starting values keep newInstance from receiving null for the primitive int and
        // boolean parameters when a key is absent.
        var rq: Int? = 0
        var rate: Boolean? = false
        var status: String? = null
        // Starts with every bit set; each key read clears its bit (rq 0x1, rate 0x2, status 0x4),
        // so low bits still set mark keys left out.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rq = intAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails the whole read.
                    if (rq == null) {
                        throw Util.unexpectedNull("rq", "rq", reader)
                    }
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    rate = booleanAdapter.fromJson(reader)
                    if (rate == null) {
                        throw Util.unexpectedNull("rate", "rate", reader)
                    }
                    _mask = _mask and 0x2.inv()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    _mask = _mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives 0xfffffff8; an object missing status leaves -1 & ~0x1 &
        // ~0x2 = 0xfffffffc and falls through.
        if (_mask == 0xfffffff8.toInt()) {
            return AiFeedbackResponse(
                rq = rq!!,
                rate = rate!!,
                status = status!!
            )
        }
        // Some properties were absent: use the synthetic defaults constructor with the remaining mask bits
        val localConstructor: Constructor<AiFeedbackResponse> = this.constructorRef ?:
                AiFeedbackResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the Kotlin defaults constructor which parameters take their declared
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(rq, rate, status, _mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AiFeedbackResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rq")
        intAdapter.toJson(writer, value_.rq)
        writer.name("rate")
        booleanAdapter.toJson(writer, value_.rate)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
