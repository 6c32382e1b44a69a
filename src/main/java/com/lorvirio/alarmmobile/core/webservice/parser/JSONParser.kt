package com.lorvirio.alarmmobile.core.webservice.parser

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * The app's one Moshi instance. Besides the checked-in generated adapters (found by Moshi through
 * `@JsonClass`), it reads [ForceStringToBoolean] booleans and server dates.
 */
object JSONParser {

    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .add(ForceStringToBooleanAdapter)
        .add(Date::class.java, DateAdapter.nullSafe())
        .build()

    private object ForceStringToBooleanAdapter {
        @FromJson
        @ForceStringToBoolean
        fun fromJson(reader: JsonReader): Boolean = when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0
            JsonReader.Token.NULL -> reader.nextNull<Any>().let { false }
            else -> reader.nextString().trim().let { it.equals("true", ignoreCase = true) || it == "1" }
        }

        @ToJson
        fun toJson(writer: JsonWriter, @ForceStringToBoolean value: Boolean) {
            writer.value(value)
        }
    }

    /** Server dates are GMT ISO strings; written back in the same form. */
    private object DateAdapter : JsonAdapter<Date>() {
        override fun fromJson(reader: JsonReader): Date = BaseDateUtils.parseGmtXmlDate(reader.nextString())

        override fun toJson(writer: JsonWriter, value: Date?) {
            writer.value(value?.let { BaseDateUtils.getGmtDateFormatted(it) })
        }
    }
}
