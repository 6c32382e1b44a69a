/*
 * Parses a HomeDocumentFilesDeleteResponse by opening the object, discarding every key and value,
 * and closing it, then returns a new instance. Serializing writes an empty object regardless of
 * the instance's state.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeDocumentFilesDeleteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentFilesDeleteResponse>() {
    /**
     * An empty option list makes selectName report -1 for every key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * 53 = 21 for the prefix + 31 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("HomeDocumentFilesDeleteResponse")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDocumentFilesDeleteResponse {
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
        // Inherited BaseMicroApiResponse fields stay at their constructor values because no key is
        // read into them.
        return HomeDocumentFilesDeleteResponse()
    }

    override fun toJson(writer: JsonWriter, value_: HomeDocumentFilesDeleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
