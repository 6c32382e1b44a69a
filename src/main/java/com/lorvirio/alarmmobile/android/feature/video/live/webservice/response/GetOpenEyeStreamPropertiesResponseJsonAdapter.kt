/*
 * Collects the three known keys into locals while reading, then builds the response around the
 * required endpoint and copies the two base fields onto it. Writing emits all three keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes GetOpenEyeStreamPropertiesResponse by hand. OespStreamEndpoint is required;
 * Success and ErrorMessage are read into the base response, other keys are skipped.
 */
class GetOpenEyeStreamPropertiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetOpenEyeStreamPropertiesResponse>() {

    /**
     * Indexes 0, 1 and 2 match the branches of fromJson, so reordering the names breaks reading.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("OespStreamEndpoint", "Success", "ErrorMessage")

    private val endpointAdapter: JsonAdapter<OespStreamEndpoint> = moshi.adapter(OespStreamEndpoint::class.java)

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    override fun toString() = "GeneratedJsonAdapter(GetOpenEyeStreamPropertiesResponse)"

    override fun fromJson(reader: JsonReader): GetOpenEyeStreamPropertiesResponse {
        var endpoint: OespStreamEndpoint? = null
        var isSuccess: Boolean? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null endpoint throws a JsonDataException at once.
                0 -> endpoint = endpointAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oespStreamEndpoint", "OespStreamEndpoint", reader)
                // Unlike the endpoint, a null Success is accepted here and treated the same as an
                // absent one.
                1 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If OespStreamEndpoint never appeared, missingProperty throws a JsonDataException after
        // the whole object has been consumed.
        return GetOpenEyeStreamPropertiesResponse(
            endpoint ?: throw Util.missingProperty("oespStreamEndpoint", "OespStreamEndpoint", reader)
        ).apply {
            // Falls back to the newly built response's own value, so a reply without Success keeps
            // the class default.
            this.isSuccess = isSuccess ?: this.isSuccess
            // Set even when the key is absent, so a missing ErrorMessage leaves the field null.
            this.errorMessage = errorMessage
        }
    }

    override fun toJson(writer: JsonWriter, value: GetOpenEyeStreamPropertiesResponse?) {
        // A null value is refused instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("OespStreamEndpoint")
        endpointAdapter.toJson(writer, value.oespStreamEndpoint)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }
}
