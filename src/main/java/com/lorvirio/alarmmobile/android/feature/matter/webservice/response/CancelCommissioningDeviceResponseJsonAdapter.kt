/*
 * Moshi adapter for CancelCommissioningDeviceResponse, which declares no properties: reading
 * consumes and discards a whole JSON object, and writing emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelCommissioningDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelCommissioningDeviceResponse>() {
    /**
     * No names are listed, so selectName returns -1 for every key and each key is skipped with its
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = "GeneratedJsonAdapter(CancelCommissioningDeviceResponse)"
    override fun fromJson(reader: JsonReader): CancelCommissioningDeviceResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CancelCommissioningDeviceResponse()
    }

    override fun toJson(writer: JsonWriter, value_: CancelCommissioningDeviceResponse?) {
        if (value_ == null) {
            // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
