/*
 * Converts GetAlarmRecapInfoResponse to and from JSON. AlarmRecapInfo is the only constructor
 * argument, and reading throws unless it is present and non-null. ErrorMessage, Success and
 * TokenStatus are assigned afterwards and left unchanged when absent. Unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAlarmRecapInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetAlarmRecapInfoResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "AlarmRecapInfo",
        "ErrorMessage",
        "Success",
        "TokenStatus")

    private val alarmRecapInfoAdapter: JsonAdapter<AlarmRecapInfo> =
        moshi.adapter(AlarmRecapInfo::class.java, emptySet(), "alarmRecapInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetAlarmRecapInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAlarmRecapInfoResponse {
        // No mask or cached constructor is kept: the ordinary constructor is called every time.
        var alarmRecapInfo: AlarmRecapInfo? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var tokenStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> alarmRecapInfo = alarmRecapInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmRecapInfo", "AlarmRecapInfo", reader)
                // A JSON null is stored as null here. The assignment below uses an elvis, though,
                // so a null ErrorMessage leaves the object's existing value just as an absent key
                // does.
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing AlarmRecapInfo throws a missing-property JsonDataException here; an explicit
        // null has already thrown in the read loop.
        val result = GetAlarmRecapInfoResponse(
            alarmRecapInfo = alarmRecapInfo ?: throw Util.missingProperty("alarmRecapInfo", "AlarmRecapInfo", reader)
        )
        // Applied after construction. A null local, from an absent key, keeps the value the class
        // gave the property.
        result.errorMessage = errorMessage ?: result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetAlarmRecapInfoResponse?) {
        // Null input is rejected. Otherwise all four keys are written in order, with ErrorMessage
        // going through the nullable adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmRecapInfo")
        alarmRecapInfoAdapter.toJson(writer, value.alarmRecapInfo)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
