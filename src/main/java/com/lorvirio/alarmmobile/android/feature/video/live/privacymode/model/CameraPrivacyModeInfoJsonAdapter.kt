/*
 * Moshi JSON adapter that reads and writes CameraPrivacyModeInfo as an object with integer
 * DeviceId and State fields. Both fields share one Int adapter. fromJson matches key names against
 * a prebuilt options table, skips unknown keys, and throws when either field is null or absent.
 * toJson writes both fields in a fixed order and rejects a null value.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraPrivacyModeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraPrivacyModeInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "State")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CameraPrivacyModeInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): CameraPrivacyModeInfo {
    var deviceId: Int? = null
    var rawState: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for DeviceId, 1 for State and -1 for any other key, so
      // {"DeviceId":5,"Extra":1,"State":2} yields deviceId 5 and rawState 2.
      when (reader.selectName(options)) {
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId",
            reader)

        1 -> rawState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawState", "State",
            reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read, so key order in the JSON does not
    // matter.
    return CameraPrivacyModeInfo(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
        rawState = rawState ?: throw Util.missingProperty("rawState", "State", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CameraPrivacyModeInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceId")
    intAdapter.toJson(writer, value.deviceId)
    writer.name("State")
    intAdapter.toJson(writer, value.rawState)
    writer.endObject()
  }
}
