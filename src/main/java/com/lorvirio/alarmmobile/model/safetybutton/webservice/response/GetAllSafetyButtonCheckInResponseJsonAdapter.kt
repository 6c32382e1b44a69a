/*
 * Moshi adapter that reads and writes GetAllSafetyButtonCheckInResponse as a JSON object whose
 * checkins array is handled by a list adapter built for List of SafetyButtonCheckInResponse. The
 * field is required. If it is absent, missingProperty is thrown; if it is an explicit null,
 * unexpectedNull is thrown. Unknown names are skipped.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAllSafetyButtonCheckInResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAllSafetyButtonCheckInResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("checkins")

  private val listOfSafetyButtonCheckInResponseAdapter:
      JsonAdapter<List<SafetyButtonCheckInResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SafetyButtonCheckInResponse::class.java), emptySet(), "checkins")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetAllSafetyButtonCheckInResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): GetAllSafetyButtonCheckInResponse {
    var checkins: List<SafetyButtonCheckInResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each array element goes through the SafetyButtonCheckInResponse adapter that Moshi
        // resolves for the parameterized type.
        0 -> checkins = listOfSafetyButtonCheckInResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("checkins", "checkins", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including any nested object or array, so reading resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with null only when the key never appeared, since a JSON null already threw above.
    return GetAllSafetyButtonCheckInResponse(
        checkins = checkins ?: throw Util.missingProperty("checkins", "checkins", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetAllSafetyButtonCheckInResponse?) {
    // A null value throws; nullSafe() is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkins")
    listOfSafetyButtonCheckInResponseAdapter.toJson(writer, value_.checkins)
    writer.endObject()
  }
}
