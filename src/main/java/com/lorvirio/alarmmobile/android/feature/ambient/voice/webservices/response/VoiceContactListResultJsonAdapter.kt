/*
 * Converts VoiceContactListResult to and from a JSON object with one known key, "voiceContacts",
 * whose array is handled by a list adapter fetched from Moshi. Reading constructs the object first
 * and then sets the list only if the key was present, leaving the empty default otherwise. Other
 * keys are skipped. Writing always emits the key.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VoiceContactListResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoiceContactListResult>() {
    /**
     * selectName returns 0 for "voiceContacts" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("voiceContacts")

    private val listOfVoiceContactResultAdapter: JsonAdapter<List<VoiceContactResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VoiceContactResult::class.java),
            emptySet(), "voiceContacts")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("VoiceContactListResult").append(')')
    }

    override fun fromJson(reader: JsonReader): VoiceContactListResult {
        var voiceContacts: List<VoiceContactResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws rather than yielding an empty list; if the key repeats,
                // the last value wins.
                0 -> voiceContacts = listOfVoiceContactResultAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("voiceContacts", "voiceContacts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves the class's initial empty list.
        return VoiceContactListResult().apply { this.voiceContacts = voiceContacts ?: this.voiceContacts }
    }

    override fun toJson(writer: JsonWriter, value: VoiceContactListResult?) {
        // Null values are refused; wrap with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voiceContacts")
        listOfVoiceContactResultAdapter.toJson(writer, value.voiceContacts)
        writer.endObject()
    }
}
