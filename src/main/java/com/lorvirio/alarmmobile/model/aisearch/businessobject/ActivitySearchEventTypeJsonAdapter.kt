/*
 * Converts an ActivitySearchEventType to and from a JSON object with the keys eventTypeId and
 * eventTypeDescription, the shape of each element in a catalog's eventTypes list. Both keys are
 * required and must not be null; unknown keys are skipped with their values.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ActivitySearchEventTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchEventType>() {

    /**
     * eventTypeId sits at index 0 and eventTypeDescription at index 1, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventTypeId", "eventTypeDescription")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventTypeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventTypeDescription")

    override fun toString(): String = "GeneratedJsonAdapter(ActivitySearchEventType)"

    override fun fromJson(reader: JsonReader): ActivitySearchEventType {
        var eventTypeId: Int? = null
        var eventTypeDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws at once, naming that key. Skipping
                // the key is the only way to leave a value unset, and an unset value then fails
                // the checks after endObject.
                0 -> eventTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId", "eventTypeId", reader)
                1 -> eventTypeDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeDescription", "eventTypeDescription", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws. For example, {"eventTypeDescription":"Motion"} fails on
        // eventTypeId, and {"eventTypeId":2} fails on eventTypeDescription.
        return ActivitySearchEventType(
            eventTypeId = eventTypeId ?: throw Util.missingProperty("eventTypeId", "eventTypeId", reader),
            eventTypeDescription = eventTypeDescription ?: throw Util.missingProperty("eventTypeDescription", "eventTypeDescription", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivitySearchEventType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both keys in options order; a null value_ was already refused above.
        writer.beginObject()
        writer.name("eventTypeId")
        intAdapter.toJson(writer, value_.eventTypeId)
        writer.name("eventTypeDescription")
        stringAdapter.toJson(writer, value_.eventTypeDescription)
        writer.endObject()
    }
}
