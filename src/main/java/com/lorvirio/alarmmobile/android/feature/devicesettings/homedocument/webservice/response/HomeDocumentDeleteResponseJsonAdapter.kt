/*
 * Reads and writes HomeDocumentDeleteResponse as a JSON object with no recognized keys: parsing
 * consumes and discards every key, then returns a fresh instance, and writing emits an empty
 * object.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeDocumentDeleteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentDeleteResponse>() {
    /**
     * With no names registered, selectName returns -1 for every key, so each key falls into the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * 48 = 21 for the prefix + 26 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HomeDocumentDeleteResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDocumentDeleteResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nothing from the body reaches this object, including any fields it inherits from
        // BaseMicroApiResponse.
        return HomeDocumentDeleteResponse()
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentDeleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
