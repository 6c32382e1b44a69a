/*
 * Converts a CreateSessionIdResponse to and from a JSON object through Moshi, using one field
 * adapter per value type that is fetched from the Moshi instance when the adapter is built.
 * Reading matches each key against a fixed options table and stores the value in a nullable local.
 * The response is constructed only after the object is closed, so every one of the four fields
 * must be present and non-null. Writing emits all four keys in one fixed order and rejects a null
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class CreateSessionIdResponseJsonAdapter constructor(moshi: Moshi) : JsonAdapter<CreateSessionIdResponse>() {

  /**
   * The position of each name sets the index that selectName returns in fromJson, from sessionId
   * at 0 to isInternal at 3, so reordering these names without changing the when branches would
   * store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "commissioningExpirationInSeconds", "asyncMessageTimeoutSeconds",
      "isInternal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  /**
   * This one Int adapter serves both integer fields, commissioningExpirationInSeconds and
   * asyncMessageTimeoutSeconds.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "commissioningExpirationInSeconds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isInternal")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CreateSessionIdResponse" + ")"

  /**
   * The locals start as null so that an absent key can be told apart from a read value. A key
   * repeated in the input keeps its last value, and an explicit JSON null for a known key throws
   * at once instead of counting as missing.
   */
  override fun fromJson(reader: JsonReader): CreateSessionIdResponse {
    var sessionId: String? = null
    var commissioningExpirationInSeconds: Int? = null
    var asyncMessageTimeoutSeconds: Int? = null
    var isInternal: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example,
      // {"sessionId":"a","commissioningExpirationInSeconds":300,"asyncMessageTimeoutSeconds":30,"isInternal":false,"x":1}
      // yields indices 0, 1, 2, 3 and then -1, so "x" is discarded and the result holds 300 and
      // 30.
      when (reader.selectName(options)) {
        0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        1 -> commissioningExpirationInSeconds = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commissioningExpirationInSeconds",
                "commissioningExpirationInSeconds", reader)
        2 -> asyncMessageTimeoutSeconds = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("asyncMessageTimeoutSeconds", "asyncMessageTimeoutSeconds",
                reader)
        3 -> isInternal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInternal",
            "isInternal", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discarding the value after its name leaves the reader at the next key, even when the
          // unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-field checks, so a missing field is reported only
    // after the whole object has been read.
    reader.endObject()
    // Fields are checked in declaration order and the first absent one throws, so input holding
    // only sessionId reports commissioningExpirationInSeconds.
    return CreateSessionIdResponse(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        commissioningExpirationInSeconds = commissioningExpirationInSeconds ?:
            throw Util.missingProperty("commissioningExpirationInSeconds",
                 "commissioningExpirationInSeconds", reader),
        asyncMessageTimeoutSeconds = asyncMessageTimeoutSeconds ?:
            throw Util.missingProperty("asyncMessageTimeoutSeconds", "asyncMessageTimeoutSeconds",
                reader),
        isInternal = isInternal ?: throw Util.missingProperty("isInternal", "isInternal", reader)
    )
  }

  /**
   * A null value is never written as JSON null here; callers that need nullable output must wrap
   * this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, response: CreateSessionIdResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, so reading the output back gives an
    // equal response.
    writer.beginObject()
    writer.name("sessionId")
    stringAdapter.toJson(writer, response.sessionId)
    writer.name("commissioningExpirationInSeconds")
    intAdapter.toJson(writer, response.commissioningExpirationInSeconds)
    writer.name("asyncMessageTimeoutSeconds")
    intAdapter.toJson(writer, response.asyncMessageTimeoutSeconds)
    writer.name("isInternal")
    booleanAdapter.toJson(writer, response.isInternal)
    writer.endObject()
  }
}
