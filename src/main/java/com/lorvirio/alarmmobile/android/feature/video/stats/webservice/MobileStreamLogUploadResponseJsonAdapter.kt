/*
 * Converts MobileStreamLogUploadResponse to and from JSON with Moshi, for a type that carries no
 * fields of its own. Reading consumes and discards every name and value in the object, then
 * returns a new empty instance. Writing emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobileStreamLogUploadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileStreamLogUploadResponse>() {
  /**
   * The option list is empty, so selectName never matches and every key falls to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): MobileStreamLogUploadResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // After the loop has drained every entry, endObject closes the object cleanly.
    reader.endObject()
    return MobileStreamLogUploadResponse()
  }

  override fun toJson(writer: JsonWriter, value: MobileStreamLogUploadResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MobileStreamLogUploadResponse").append(')')
    }
}
