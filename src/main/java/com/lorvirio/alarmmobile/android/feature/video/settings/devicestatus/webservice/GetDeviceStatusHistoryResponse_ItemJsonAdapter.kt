/*
 * Reads and writes a single history entry, a JSON object with IsOnline and UTCTimestamp, with
 * Moshi. Both values are required, and any other keys are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetDeviceStatusHistoryResponse_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<GetDeviceStatusHistoryResponse.Item>() {

    /**
     * Branch 0 in fromJson is IsOnline and branch 1 is UTCTimestamp, following this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "IsOnline",
        "UTCTimestamp")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOnline")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "utcTimestamp")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetDeviceStatusHistoryResponse.Item").append(')')
    }

    override fun fromJson(reader: JsonReader): GetDeviceStatusHistoryResponse.Item {
        var isOnline: Boolean? = null
        var utcTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws unexpectedNull, whatever order the keys
                // come in.
                0 -> isOnline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnline", "IsOnline", reader)
                1 -> utcTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utcTimestamp", "UTCTimestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty once the object is closed; for example
        // {"UTCTimestamp":5,"Extra":1} fails on IsOnline, while
        // {"UTCTimestamp":5,"IsOnline":true,"Extra":1} gives Item(isOnline = true, utcTimestamp =
        // 5).
        val result = GetDeviceStatusHistoryResponse.Item(
            isOnline = isOnline ?: throw Util.missingProperty("isOnline", "IsOnline", reader),
            utcTimestamp = utcTimestamp ?: throw Util.missingProperty("utcTimestamp", "UTCTimestamp", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetDeviceStatusHistoryResponse.Item?) {
        // List and nullable callers need nullSafe(), because a null entry throws here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsOnline")
        booleanAdapter.toJson(writer, value.isOnline)
        writer.name("UTCTimestamp")
        longAdapter.toJson(writer, value.utcTimestamp)
        writer.endObject()
    }
}
