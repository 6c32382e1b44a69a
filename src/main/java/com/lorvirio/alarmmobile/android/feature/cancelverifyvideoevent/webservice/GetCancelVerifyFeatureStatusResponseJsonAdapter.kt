/*
 * Moshi adapter for GetCancelVerifyFeatureStatusResponse, whose single Boolean field has no
 * default. fromJson reads the object, skips unknown keys, and rejects both an explicit null and a
 * missing key, so it needs no defaults constructor or mask. toJson writes the one field back.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetCancelVerifyFeatureStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCancelVerifyFeatureStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cancelVerifyV2")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "cancelVerifyV2")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetCancelVerifyFeatureStatusResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): GetCancelVerifyFeatureStatusResponse {
    // Stays null until the key is read, which is how the check at the end detects a missing key.
    var cancelVerifyV2: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, which is reported differently from the key being
        // absent.
        0 -> cancelVerifyV2 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "cancelVerifyV2", "cancelVerifyV2", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCancelVerifyFeatureStatusResponse(
        cancelVerifyV2 = cancelVerifyV2 ?: throw Util.missingProperty("cancelVerifyV2",
            "cancelVerifyV2", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCancelVerifyFeatureStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancelVerifyV2")
    booleanAdapter.toJson(writer, value_.cancelVerifyV2)
    writer.endObject()
  }
}
