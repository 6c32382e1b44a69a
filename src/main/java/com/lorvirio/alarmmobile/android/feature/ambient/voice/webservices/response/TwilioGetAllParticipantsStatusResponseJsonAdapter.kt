/*
 * Converts TwilioGetAllParticipantsStatusResponse to and from a JSON object whose only recognised
 * key is "participants". The list itself is handled by a list adapter taken from the Moshi
 * instance at construction. Reading creates the object with its no-argument constructor and then
 * assigns the list, so a missing key leaves the class's own initial value in place. Unknown keys
 * are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TwilioGetAllParticipantsStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwilioGetAllParticipantsStatusResponse>() {
    /**
     * The key order here fixes the indices selectName returns: 0 means "participants", and -1
     * means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participants")

    private val listOfParticipantStatusResultAdapter: JsonAdapter<List<ParticipantStatusResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantStatusResult::class.java), emptySet(),
            "participants")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("TwilioGetAllParticipantsStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TwilioGetAllParticipantsStatusResponse {
        var participants: List<ParticipantStatusResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under this key throws instead of clearing the list, and a repeated
                // key keeps only its last value.
                0 -> participants = listOfParticipantStatusResultAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("participants", "participants", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TwilioGetAllParticipantsStatusResponse().apply {
            // Keeps the property's initial value when the key never appeared in the object.
            this.participants = participants ?: this.participants
        }
    }

    override fun toJson(writer: JsonWriter, value: TwilioGetAllParticipantsStatusResponse?) {
        if (value == null) {
            // Null is rejected here, so callers that need to write a null must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participants")
        listOfParticipantStatusResultAdapter.toJson(writer, value.participants)
        writer.endObject()
    }
}
