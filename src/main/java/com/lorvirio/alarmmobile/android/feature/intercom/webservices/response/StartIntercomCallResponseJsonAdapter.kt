/*
 * Converts StartIntercomCallResponse to and from JSON with Moshi, mapping the keys ErrorMessage,
 * Success and TokenStatus to its fields. Reading fills a response made by its no-argument
 * constructor, one key at a time, and each value goes through a per-type adapter. Writing emits
 * all three keys, in that order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartIntercomCallResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StartIntercomCallResponse>() {
    /**
     * The indices 0, 1 and 2 of these names match the branches in fromJson, so reordering the
     * names would send values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ErrorMessage", "Success", "TokenStatus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written by the adapter Moshi holds for Boolean with the
     * ForceStringToBoolean qualifier, not by the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    override fun toString(): String = "GeneratedJsonAdapter(StartIntercomCallResponse)"

    override fun fromJson(reader: JsonReader): StartIntercomCallResponse {
        val result = StartIntercomCallResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                // A JSON null for Success or TokenStatus throws JsonDataException through
                // Util.unexpectedNull. A null ErrorMessage is stored as null.
                1 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                2 -> result.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Keys missing from the object keep the values the no-argument constructor gave.
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: StartIntercomCallResponse?) {
        // A null value cannot be written; nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
