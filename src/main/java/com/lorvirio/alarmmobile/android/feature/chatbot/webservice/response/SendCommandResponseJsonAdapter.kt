/*
 * Converts SendCommandResponse to and from JSON, translating the keys rq, rsp and errorResponse to
 * and from requestNumber, responseMessages and errorResponses. fromJson reads each key through a
 * delegate adapter for its type and clears one mask bit per key seen. It then calls the
 * constructor directly, or, when keys were missing, a defaults constructor found by reflection so
 * that the class's declared defaults fill the gaps. toJson writes all five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendCommandResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendCommandResponse>() {
    /**
     * Order matters: selectName returns these indexes, which the when branches in fromJson match
     * (rq 0, status 1, rsp 2, tokenStatusEnum 3, errorResponse 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rq", "status", "rsp",
            "tokenStatusEnum", "errorResponse")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "requestNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "responseMessages")

    /**
     * The boxed Int type lets a JSON null be accepted for tokenStatusEnum instead of raising an
     * error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "tokenStatusEnum")

    private val listOfErrorResponseAdapter: JsonAdapter<List<ErrorResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponse::class.java),
            emptySet(), "errorResponses")

    @Volatile
    private var constructorRef: Constructor<SendCommandResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SendCommandResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SendCommandResponse {
        // 0 rather than null keeps newInstance from receiving null for the primitive int parameter
        // when rq is absent.
        var requestNumber: Int? = 0
        var status: String? = null
        var responseMessages: List<String>? = null
        var tokenStatusEnum: Int? = null
        var errorResponses: List<ErrorResponse>? = null
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestNumber = intAdapter.fromJson(reader)
                    if (requestNumber == null) {
                        throw Util.unexpectedNull("requestNumber", "rq", reader)
                    }
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    _mask = _mask and 0x2.inv()
                }
                2 -> {
                    responseMessages = listOfStringAdapter.fromJson(reader)
                    if (responseMessages == null) {
                        throw Util.unexpectedNull("responseMessages", "rsp", reader)
                    }
                    _mask = _mask and 0x4.inv()
                }
                3 -> {
                    // No null check here: an explicit null is stored and still clears bit 0x8, so
                    // it is passed on rather than replaced by the default.
                    tokenStatusEnum = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0x8.inv()
                }
                4 -> {
                    errorResponses = listOfErrorResponseAdapter.fromJson(reader)
                    if (errorResponses == null) {
                        throw Util.unexpectedNull("errorResponses", "errorResponse", reader)
                    }
                    _mask = _mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Five bits cleared gives 0xffffffe0. For example, an object with only rq and status
        // leaves -1 & ~0x1 & ~0x2 = 0xfffffffc, so rsp, tokenStatusEnum and errorResponse take
        // their defaults (emptyList, null, emptyList) through the constructor below.
        if (_mask == 0xffffffe0.toInt()) {
            return SendCommandResponse(
                requestNumber = requestNumber!!,
                status = status!!,
                responseMessages = responseMessages!!,
                tokenStatusEnum = tokenStatusEnum,
                errorResponses = errorResponses!!
            )
        }
        // Some properties were absent: use the synthetic defaults constructor with the remaining mask bits
        val localConstructor: Constructor<SendCommandResponse> = this.constructorRef ?:
                SendCommandResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, List::class.java, Int::class.javaObjectType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // Arguments follow the property order, then the mask and a null for the marker parameter;
        // null slots for missing lists are ignored because their mask bits stay set.
        return localConstructor.newInstance(requestNumber, status, responseMessages, tokenStatusEnum,
                errorResponses, _mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SendCommandResponse?) {
        // Null is rejected; wrap the adapter with nullSafe() to allow writing it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rq")
        intAdapter.toJson(writer, value_.requestNumber)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("rsp")
        listOfStringAdapter.toJson(writer, value_.responseMessages)
        // tokenStatusEnum goes to the nullable adapter even when it is null.
        writer.name("tokenStatusEnum")
        nullableIntAdapter.toJson(writer, value_.tokenStatusEnum)
        writer.name("errorResponse")
        listOfErrorResponseAdapter.toJson(writer, value_.errorResponses)
        writer.endObject()
    }
}
