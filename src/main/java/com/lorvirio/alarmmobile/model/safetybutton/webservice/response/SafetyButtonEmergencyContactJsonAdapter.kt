/*
 * Converts SafetyButtonEmergencyContact to and from JSON with six keys; the JSON key number maps
 * to the phoneNumber property. Reading starts from a default-constructed contact and overwrites
 * each field whose key appears. Writing emits all six keys in a fixed order, each through the
 * adapter for its type.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SafetyButtonEmergencyContactJsonAdapter(moshi: Moshi) : JsonAdapter<SafetyButtonEmergencyContact>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "number", "phoneNumberInternationalFormat", "phoneNumberCountryId", "isPrimary"
    )

    /**
     * Built for the boxed Integer type so it can return null, which id accepts. The other fields
     * use adapters whose null results are refused.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "phoneNumberCountryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPrimary")

    override fun toString(): String = "GeneratedJsonAdapter(SafetyButtonEmergencyContact)"

    override fun fromJson(reader: JsonReader): SafetyButtonEmergencyContact {
        // Absent keys keep the class's defaults; an explicit null is refused for non-null fields.
        val defaults = SafetyButtonEmergencyContact()
        var id: Int? = defaults.id
        var name = defaults.name
        var phoneNumber = defaults.phoneNumber
        var internationalFormat = defaults.phoneNumberInternationalFormat
        var countryId = defaults.phoneNumberCountryId
        var isPrimary = defaults.isPrimary
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike every other key, a JSON null here replaces the default id with null.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The JSON key is number. unexpectedNull gets the property name first and the JSON
                // key second, so its error names both.
                2 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "number", reader)
                3 -> internationalFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneNumberInternationalFormat", "phoneNumberInternationalFormat", reader)
                4 -> countryId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneNumberCountryId", "phoneNumberCountryId", reader)
                5 -> isPrimary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrimary", "isPrimary", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not fail the read. A known key that repeats keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the contact's constructor order; if
        // that order changed, the three Strings would swap without a compile error.
        return SafetyButtonEmergencyContact(id, name, phoneNumber, internationalFormat, countryId, isPrimary)
    }

    override fun toJson(writer: JsonWriter, value: SafetyButtonEmergencyContact?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // With a writer that does not serialize nulls, a null id drops the id key from the output.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("number")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("phoneNumberInternationalFormat")
        stringAdapter.toJson(writer, value.phoneNumberInternationalFormat)
        writer.name("phoneNumberCountryId")
        intAdapter.toJson(writer, value.phoneNumberCountryId)
        writer.name("isPrimary")
        booleanAdapter.toJson(writer, value.isPrimary)
        writer.endObject()
    }
}
