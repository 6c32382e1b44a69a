/*
 * Converts SafetyButtonProfileResponse to and from JSON under the keys id, pin and
 * emergencyContacts. Contact lists go through Moshi's list adapter, and writing emits all three
 * keys in that order.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SafetyButtonProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SafetyButtonProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pin", "emergencyContacts")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pin")

    /**
     * Types.newParameterizedType describes List<SafetyButtonEmergencyContact>, so Moshi reads each
     * element with whatever adapter it holds for the contact type.
     */
    private val listOfContactAdapter: JsonAdapter<List<SafetyButtonEmergencyContact>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SafetyButtonEmergencyContact::class.java),
            emptySet(), "emergencyContacts")

    override fun toString(): String = "GeneratedJsonAdapter(SafetyButtonProfileResponse)"

    override fun fromJson(reader: JsonReader): SafetyButtonProfileResponse {
        // Absent keys keep the constructor defaults.
        var result = SafetyButtonProfileResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each matched key replaces result with a copy holding the new value, so keys may
                // come in any order and a repeated key keeps its last value. For example, {"id":5}
                // alone gives id 5, with pin and emergencyContacts at their defaults.
                0 -> result = result.copy(id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader))
                1 -> result = result.copy(pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader))
                // A JSON null list is refused rather than read as an empty one.
                2 -> result = result.copy(emergencyContacts = listOfContactAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emergencyContacts", "emergencyContacts", reader))
                -1 -> {
                    // Names that selectName did not match stay unread, so the name and its value
                    // are both skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SafetyButtonProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.name("emergencyContacts")
        listOfContactAdapter.toJson(writer, value_.emergencyContacts)
        writer.endObject()
    }
}
