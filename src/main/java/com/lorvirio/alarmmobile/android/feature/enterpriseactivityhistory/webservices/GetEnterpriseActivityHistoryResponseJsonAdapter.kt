/*
 * Converts a GetEnterpriseActivityHistoryResponse to and from JSON with Moshi, matching seven keys
 * through one selectName lookup and handing each value to a typed child adapter. Reading first
 * gathers the values into slots indexed by key position. It then builds the response with its pill
 * flag and assigns the other fields. Writing emits all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetEnterpriseActivityHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEnterpriseActivityHistoryResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ShouldHideTimeZonePill", "HistoryDays", "InvalidEventFilters", "TimeZone", "ErrorMessage", "Success", "TokenStatus"
    )

    /**
     * The last argument only names the property for Moshi's lookup messages; the same pattern
     * holds for every child adapter below.
     */
    private val daysAdapter: JsonAdapter<List<SystemGroupEventHistoryDayItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SystemGroupEventHistoryDayItem::class.java), emptySet(), "historyDays")

    /**
     * Elements use the boxed Integer class, matching the List<Int> element type at runtime.
     */
    private val intListAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "invalidEventFilters")

    /**
     * Shared by TimeZone and ErrorMessage, both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timezone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shouldHideTimeZonePill")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read by a different adapter
     * than the plain Boolean used for the pill flag.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetEnterpriseActivityHistoryResponse)"

    /** The pill flag is a constructor value, so the reply is read whole before the response is built. */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetEnterpriseActivityHistoryResponse {
        var hidePill = false
        // One slot per key index; slot 0 stays unused because the pill flag is held in hidePill.
        val values = arrayOfNulls<Any>(7)
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a name not listed.
            when (val index = reader.selectName(options)) {
                0 -> hidePill = booleanAdapter.fromJson(reader) ?: false
                1 -> values[index] = daysAdapter.fromJson(reader)
                2 -> values[index] = intListAdapter.fromJson(reader)
                // TimeZone (3) and ErrorMessage (4) share one adapter but land in their own slots.
                3, 4 -> values[index] = nullableStringAdapter.fromJson(reader)
                5 -> values[index] = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                6 -> values[index] = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, both name and value, so a reply with extra fields
                    // still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // History days, success and token status are assigned only when non-null, so a missing key
        // keeps the response's own default. Invalid filters, time zone and error message are set
        // to null when absent.
        return GetEnterpriseActivityHistoryResponse(hidePill).apply {
            (values[1] as List<SystemGroupEventHistoryDayItem>?)?.let { historyDays = it }
            invalidEventFilters = values[2] as List<Int>?
            timezone = values[3] as String?
            errorMessage = values[4] as String?
            (values[5] as Boolean?)?.let { isSuccess = it }
            (values[6] as Int?)?.let { tokenStatus = it }
        }
    }

    override fun toJson(writer: JsonWriter, value: GetEnterpriseActivityHistoryResponse?) {
        // A null value is refused here; callers wrap the adapter with nullSafe() to write null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ShouldHideTimeZonePill")
        booleanAdapter.toJson(writer, value.shouldHideTimeZonePill)
        writer.name("HistoryDays")
        daysAdapter.toJson(writer, value.historyDays)
        writer.name("InvalidEventFilters")
        intListAdapter.toJson(writer, value.invalidEventFilters)
        writer.name("TimeZone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
