/*
 * Moshi adapter that maps the JSON key "countries" to GetCountriesInfoResponse.countriesInfoList.
 * Reading a body of {} gives the no-argument constructor's default. Reading {"countries": null}
 * fails with a JsonDataException naming both the property and the key.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCountriesInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCountriesInfoResponse>() {
    /**
     * Index 0 of these options is the "countries" key that selectName matches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countries")

    /**
     * Resolved once per adapter and reused for both reading and writing the list.
     */
    private val listAdapter: JsonAdapter<List<CountryInfoItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoItem::class.java), emptySet(), "countriesInfoList")

    override fun toString(): String = "GeneratedJsonAdapter(GetCountriesInfoResponse)"

    override fun fromJson(reader: JsonReader): GetCountriesInfoResponse {
        // An absent list keeps the class's empty default; an explicit null is refused.
        var countriesInfoList: List<CountryInfoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the last value wins.
                0 -> countriesInfoList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countriesInfoList", "countries", reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so {"countries": [], "x": 1}
                    // still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (countriesInfoList == null) GetCountriesInfoResponse() else GetCountriesInfoResponse(countriesInfoList)
    }

    override fun toJson(writer: JsonWriter, value: GetCountriesInfoResponse?) {
        if (value == null) {
            // Null values are refused here; a nullable use must wrap the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countries")
        listAdapter.toJson(writer, value.countriesInfoList)
        writer.endObject()
    }
}
