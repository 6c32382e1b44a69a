/*
 * Converts ParticipantIdResult to and from JSON for Moshi, handling only participantId. fromJson
 * matches keys against a prebuilt name table and skips unknown keys with their values. It throws
 * on an explicit null and keeps the empty default when the key is absent. Any fields inherited
 * from BaseMicroApiResponse are neither read nor written here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantIdResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantIdResult>() {
    /**
     * Index 0 here is the value selectName returns for participantId in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "participantId")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ParticipantIdResult").append(')') }

    override fun fromJson(reader: JsonReader): ParticipantIdResult {
        reader.beginObject()
        var participantId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null raises a data exception naming the field, rather than storing null
                // in a non-null property.
                0 -> participantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participantId", "participantId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipantIdResult().apply {
            // An absent key leaves the constructor's empty string, so {} yields participantId "".
            this.participantId = participantId ?:
                    this.participantId
        }
    }

    override fun toJson(writer: JsonWriter, value: ParticipantIdResult?) {
        // Nullable values must go through nullSafe(), which handles null before this method is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, value.participantId)
        writer.endObject()
    }
}
