/*
 * Converts a StartCommissioningDeviceResponse to and from JSON through Moshi, with one shared
 * String adapter handling all three fields. Reading maps each key to an index through the options
 * table and keeps values in nullable locals until the object is closed. The response is then
 * built, and any field that is absent throws. Writing emits sessionId, fabricId and nodeId in that
 * order and refuses a null response.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class StartCommissioningDeviceResponseJsonAdapter constructor(moshi: Moshi) : JsonAdapter<StartCommissioningDeviceResponse>() {

  /**
   * The indices 0, 1 and 2 that selectName returns follow this order and must stay aligned with
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "fabricId", "nodeId")

  /**
   * This single adapter reads and writes sessionId, fabricId and nodeId alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "StartCommissioningDeviceResponse" + ")"

  /**
   * An explicit null for any of the three keys throws immediately, a repeated key keeps its last
   * value, and unknown keys are skipped together with their values.
   */
  override fun fromJson(reader: JsonReader): StartCommissioningDeviceResponse {
    var sessionId: String? = null
    var fabricId: String? = null
    var nodeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        1 -> fabricId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fabricId",
            "fabricId", reader)
        2 -> nodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeId", "nodeId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in declaration order, so {"nodeId":"n"} reports sessionId as the missing
    // property.
    return StartCommissioningDeviceResponse(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        fabricId = fabricId ?: throw Util.missingProperty("fabricId", "fabricId", reader),
        nodeId = nodeId ?: throw Util.missingProperty("nodeId", "nodeId", reader)
    )
  }

  /**
   * A null response throws instead of producing JSON null, and callers wanting that behaviour must
   * use nullSafe.
   */
  override fun toJson(writer: JsonWriter, response: StartCommissioningDeviceResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always contains all three keys, so it reads back through fromJson without a
    // missing-property error.
    writer.beginObject()
    writer.name("sessionId")
    stringAdapter.toJson(writer, response.sessionId)
    writer.name("fabricId")
    stringAdapter.toJson(writer, response.fabricId)
    writer.name("nodeId")
    stringAdapter.toJson(writer, response.nodeId)
    writer.endObject()
  }
}
