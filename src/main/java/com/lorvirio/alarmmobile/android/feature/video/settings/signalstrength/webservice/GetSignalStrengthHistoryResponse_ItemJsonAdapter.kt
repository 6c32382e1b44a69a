/*
 * Reads and writes one history reading with Moshi. SignalStrength may be null or absent, while
 * UTCTimestamp must be present and non-null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSignalStrengthHistoryResponse_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<GetSignalStrengthHistoryResponse.Item>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "SignalStrength",
        "UTCTimestamp")

    /**
     * javaObjectType requests the adapter for the boxed Integer, which accepts a JSON null where
     * the primitive int adapter would reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "signalStrength")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "utcTimestamp")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetSignalStrengthHistoryResponse.Item").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSignalStrengthHistoryResponse.Item {
        var signalStrength: Int? = null
        var signalStrengthSet = false
        var utcTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    signalStrength = nullableIntAdapter.fromJson(reader)
                    signalStrengthSet = true
                }
                // A null timestamp fails here; a missing timestamp fails later, when the item is
                // built.
                1 -> utcTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utcTimestamp", "UTCTimestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The item is built after the object closes: a missing UTCTimestamp throws
        // missingProperty, while a missing SignalStrength leaves null, which later becomes an
        // unknown reading.
        val result = GetSignalStrengthHistoryResponse.Item(
            signalStrength = signalStrength,
            utcTimestamp = utcTimestamp ?: throw Util.missingProperty("utcTimestamp", "UTCTimestamp", reader)
        )
        return result
    }

    /**
     * Writes both names; a null strength is written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GetSignalStrengthHistoryResponse.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SignalStrength")
        nullableIntAdapter.toJson(writer, value.signalStrength)
        writer.name("UTCTimestamp")
        longAdapter.toJson(writer, value.utcTimestamp)
        writer.endObject()
    }
}
