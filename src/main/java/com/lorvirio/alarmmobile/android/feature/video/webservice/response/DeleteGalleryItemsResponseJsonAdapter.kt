/*
 * Reads and writes DeleteGalleryItemsResponse using only the three common reply fields. fromJson
 * collects them into locals starting from fixed defaults, then sets them on a new no-argument
 * instance. toJson writes all three back, including a null ErrorMessage.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeleteGalleryItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteGalleryItemsResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("ErrorMessage", "Success", "TokenStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteGalleryItemsResponse)"

    override fun fromJson(reader: JsonReader): DeleteGalleryItemsResponse {
        var errorMessage: String? = null
        // Missing keys give null, false and 0, whatever defaults the response class itself has.
        // Unlike the other adapters, absent keys here do not fall back to the instance's values.
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null is accepted for ErrorMessage, so null and absent give the same result.
                0 -> errorMessage = nullableStringAdapter.fromJson(reader)
                // Success goes through the ForceStringToBoolean-qualified adapter; JSON null for
                // it or for TokenStatus is an error.
                1 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                2 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are set on a fresh instance, so all three fields are written to it even when
        // the JSON lacked them.
        return DeleteGalleryItemsResponse().also {
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    /**
     * A null root value is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DeleteGalleryItemsResponse?) {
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
