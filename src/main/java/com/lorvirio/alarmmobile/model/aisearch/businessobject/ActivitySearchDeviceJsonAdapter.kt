/*
 * Converts an ActivitySearchDevice to and from a JSON object with the keys deviceId and
 * deviceDescription, the shape of each element in a catalog's devices list. Both keys are required
 * and neither may be null. Keys it does not know are skipped.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ActivitySearchDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchDevice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceDescription")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceDescription")

    override fun toString(): String = "GeneratedJsonAdapter(ActivitySearchDevice)"

    override fun fromJson(reader: JsonReader): ActivitySearchDevice {
        var deviceId: Int? = null
        var deviceDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A deviceId given as JSON null throws here at once, before the rest of the object
                // is read.
                0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                1 -> deviceDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceDescription", "deviceDescription", reader)
                -1 -> {
                    // An unknown key is dropped with its whole value, including nested objects or
                    // arrays, so reading carries on at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must be present: {"deviceId":4} throws for deviceDescription. deviceId goes
        // through Moshi's Int adapter, so a value such as 4.5 is rejected.
        return ActivitySearchDevice(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            deviceDescription = deviceDescription ?: throw Util.missingProperty("deviceDescription", "deviceDescription", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivitySearchDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, deviceId first.
        writer.beginObject()
        writer.name("deviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceDescription")
        stringAdapter.toJson(writer, value_.deviceDescription)
        writer.endObject()
    }
}
