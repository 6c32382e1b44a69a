package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that reads and writes GetSafetyButtonCheckInResponse as a JSON object with a
 * single checkin field, handled by the SafetyButtonCheckInResponse adapter. The field is required.
 * If it is absent, missingProperty is thrown after the object ends; if it is an explicit null,
 * unexpectedNull is thrown at once. Other names are skipped along with their values.
 */
class GetSafetyButtonCheckInResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSafetyButtonCheckInResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("checkin")

  private val safetyButtonCheckInResponseAdapter: JsonAdapter<SafetyButtonCheckInResponse> =
      moshi.adapter(SafetyButtonCheckInResponse::class.java, emptySet(), "checkin")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetSafetyButtonCheckInResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetSafetyButtonCheckInResponse {
    var checkin: SafetyButtonCheckInResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If checkin appears twice, the later value replaces the earlier one.
        0 -> checkin = safetyButtonCheckInResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("checkin", "checkin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with null only when the key never appeared, since a JSON null already threw.
    return GetSafetyButtonCheckInResponse(
        checkin = checkin ?: throw Util.missingProperty("checkin", "checkin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetSafetyButtonCheckInResponse?) {
    // A null value throws; nullSafe() is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkin")
    safetyButtonCheckInResponseAdapter.toJson(writer, value_.checkin)
    writer.endObject()
  }
}
