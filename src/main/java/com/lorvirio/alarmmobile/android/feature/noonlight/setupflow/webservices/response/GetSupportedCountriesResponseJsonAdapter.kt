/*
 * Reads and writes GetSupportedCountriesResponse as JSON with Moshi. fromJson walks the object's
 * keys once, matches each against the single option "countries", and hands that array to the list
 * adapter, which decodes each CountryInfoItem. toJson writes the same key back, so its output
 * parses again with this fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSupportedCountriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSupportedCountriesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("countries")

    /**
     * Decodes the array element by element with Moshi's adapter for CountryInfoItem; the last
     * argument only names the property in error messages.
     */
    private val listAdapter: JsonAdapter<List<CountryInfoItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoItem::class.java), emptySet(), "countries")

    override fun toString(): String = "GeneratedJsonAdapter(GetSupportedCountriesResponse)"

    override fun fromJson(reader: JsonReader): GetSupportedCountriesResponse {
        // An absent list keeps the class's empty default; an explicit null is refused.
        var countries: List<CountryInfoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "countries" and -1 for any other key, whose name and value
            // are then skipped; if "countries" comes twice, the later array wins.
            when (reader.selectName(options)) {
                0 -> countries = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries", "countries", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (countries == null) GetSupportedCountriesResponse() else GetSupportedCountriesResponse(countries)
    }

    /**
     * A null value throws at once, so wrap the adapter with nullSafe() to write null. The list is
     * always written, even when empty, as [].
     */
    override fun toJson(writer: JsonWriter, value: GetSupportedCountriesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countries")
        listAdapter.toJson(writer, value.countries)
        writer.endObject()
    }
}
