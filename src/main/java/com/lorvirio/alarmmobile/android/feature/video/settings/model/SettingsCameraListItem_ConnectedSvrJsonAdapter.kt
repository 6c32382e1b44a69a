/*
 * Converts SettingsCameraListItem.ConnectedSvr to and from a JSON object with the keys RecorderID,
 * RecorderName and RecorderChannel. fromJson collects the three values, requires the first two,
 * and builds the object directly because no field is left to a constructor default. toJson writes
 * the three keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SettingsCameraListItem_ConnectedSvrJsonAdapter(moshi: Moshi) :
    JsonAdapter<SettingsCameraListItem.ConnectedSvr>() {
  /**
   * selectName returns indices 0 to 2 from this list, and they must stay aligned with the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RecorderID", "RecorderName",
      "RecorderChannel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "recorderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recorderName")

  /**
   * Uses the boxed Integer type so RecorderChannel can be read as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "recorderChannel")

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("SettingsCameraListItem.ConnectedSvr").append(')')
  }

  /**
   * Unknown keys are skipped, and a repeated key keeps its last value. RecorderID and RecorderName
   * fail with unexpectedNull when null and with missingProperty when absent.
   */
  override fun fromJson(reader: JsonReader): SettingsCameraListItem.ConnectedSvr {
    var recorderId: Int? = null
    var recorderName: String? = null
    var recorderChannel: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          recorderId = intAdapter.fromJson(reader)
          if (recorderId == null) {
            throw Util.unexpectedNull("recorderId", "RecorderID", reader)
          }
        }
        1 -> {
          recorderName = stringAdapter.fromJson(reader)
          if (recorderName == null) {
            throw Util.unexpectedNull("recorderName", "RecorderName", reader)
          }
        }
        // No null check is made here, so a JSON null and a missing RecorderChannel both leave
        // recorderChannel null.
        2 -> recorderChannel = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SettingsCameraListItem.ConnectedSvr(
        recorderId = recorderId ?: throw Util.missingProperty("recorderId", "RecorderID", reader),
        recorderName = recorderName ?: throw Util.missingProperty("recorderName", "RecorderName",
            reader),
        recorderChannel = recorderChannel
    )
  }

  /**
   * Rejects a null object. A null channel is handed to nullableIntAdapter instead of failing here.
   */
  override fun toJson(writer: JsonWriter, value_: SettingsCameraListItem.ConnectedSvr?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RecorderID")
    intAdapter.toJson(writer, value_.recorderId)
    writer.name("RecorderName")
    stringAdapter.toJson(writer, value_.recorderName)
    writer.name("RecorderChannel")
    nullableIntAdapter.toJson(writer, value_.recorderChannel)
    writer.endObject()
  }
}
