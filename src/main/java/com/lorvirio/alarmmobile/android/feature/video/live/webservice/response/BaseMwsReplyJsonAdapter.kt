/*
 * Turns a bare Success and ErrorMessage JSON reply into a response object built by a supplied
 * factory. It writes such a response back with exactly those two keys, so subclasses only supply
 * the factory.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes, by hand, a live video reply that declares no fields of its own (set camera
 * light, start and stop siren): Success and ErrorMessage into the base response made by
 * [create], other keys skipped.
 */
abstract class BaseMwsReplyJsonAdapter<T : BaseMwsResponse>(moshi: Moshi, private val create: () -> T) : JsonAdapter<T>() {

    /**
     * Index 0 is Success and index 1 is ErrorMessage, and the branches of fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Success", "ErrorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Calls the factory each time, building a throwaway response just to read its class name.
     */
    override fun toString() = "GeneratedJsonAdapter(${create().javaClass.simpleName})"

    override fun fromJson(reader: JsonReader): T {
        val response = create()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null Success throws a JsonDataException, while an absent one leaves
                // the factory's default in place. A repeated key overwrites the earlier value.
                0 -> response.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                // A null ErrorMessage is stored as null.
                1 -> response.errorMessage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return response
    }

    override fun toJson(writer: JsonWriter, response: T?) {
        if (response == null) {
            // A null response is refused instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.endObject()
    }
}
