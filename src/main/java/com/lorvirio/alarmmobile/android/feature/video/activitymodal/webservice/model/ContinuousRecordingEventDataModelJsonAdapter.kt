/*
 * Parses and writes one ContinuousRecordingEventDataModel. All four keys are required. Start and
 * stop times share one string adapter, and the duration and event type share one int adapter.
 * fromJson stores values as they arrive and skips unknown keys. It then builds the model, throwing
 * for the first missing key in constructor order. The event type stays the raw int from the
 * server.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContinuousRecordingEventDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContinuousRecordingEventDataModel>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("StartTimeUtc", "StopTimeUtc", "EventInSeconds", "EventType")

    /**
     * Shared by StartTimeUtc and StopTimeUtc; the strings are kept as sent, without any date
     * parsing here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startTimeUtc")

    /**
     * Shared by EventInSeconds and EventType, so both must be JSON numbers that fit in an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventInSeconds")

    override fun toString(): String = "GeneratedJsonAdapter(ContinuousRecordingEventDataModel)"

    override fun fromJson(reader: JsonReader): ContinuousRecordingEventDataModel {
        var startTimeUtc: String? = null
        var stopTimeUtc: String? = null
        // Every local starts null because no field has a default; any key that never arrives is
        // reported after the loop.
        var eventInSeconds: Int? = null
        var eventType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startTimeUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimeUtc", "StartTimeUtc", reader)
                1 -> stopTimeUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopTimeUtc", "StopTimeUtc", reader)
                2 -> eventInSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventInSeconds", "EventInSeconds", reader)
                // EventType keeps any integer, including codes the app does not know; only a null
                // is rejected.
                3 -> eventType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "EventType", reader)
                -1 -> {
                    // An unknown key's name is still pending after selectName, so it is skipped
                    // along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Given only StopTimeUtc and EventType, construction throws missingProperty for
        // startTimeUtc, since that argument is checked first.
        return ContinuousRecordingEventDataModel(
            startTimeUtc = startTimeUtc ?: throw Util.missingProperty("startTimeUtc", "StartTimeUtc", reader),
            stopTimeUtc = stopTimeUtc ?: throw Util.missingProperty("stopTimeUtc", "StopTimeUtc", reader),
            eventInSeconds = eventInSeconds ?: throw Util.missingProperty("eventInSeconds", "EventInSeconds", reader),
            eventType = eventType ?: throw Util.missingProperty("eventType", "EventType", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ContinuousRecordingEventDataModel?) {
        // Only non-null models can be written; nullSafe() is needed for nullable ones.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTimeUtc")
        stringAdapter.toJson(writer, value.startTimeUtc)
        writer.name("StopTimeUtc")
        stringAdapter.toJson(writer, value.stopTimeUtc)
        writer.name("EventInSeconds")
        intAdapter.toJson(writer, value.eventInSeconds)
        writer.name("EventType")
        intAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }
}
