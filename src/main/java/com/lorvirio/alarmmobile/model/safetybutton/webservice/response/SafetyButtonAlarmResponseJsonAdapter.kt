/*
 * Converts SafetyButtonAlarmResponse to and from a JSON object whose only key is id, using Moshi's
 * Int adapter for the value.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SafetyButtonAlarmResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SafetyButtonAlarmResponse>() {
    /**
     * Built once, so selectName can match keys by index: 0 for id and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(SafetyButtonAlarmResponse)"

    override fun fromJson(reader: JsonReader): SafetyButtonAlarmResponse {
        // Starts at the class default, so an object without id yields -1; if id repeats, the last
        // value is kept.
        var id = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id fails with the JsonDataException that unexpectedNull builds.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // here along with its value, and extra fields pass.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SafetyButtonAlarmResponse(id)
    }

    override fun toJson(writer: JsonWriter, value_: SafetyButtonAlarmResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
