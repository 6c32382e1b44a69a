/*
 * Reads and writes StreamIdAndResolution as a JSON object with keys streamID and resolution. It
 * uses Moshi's primitive int adapter for the id and a String adapter for the resolution. fromJson
 * accepts keys in any order, skips unknown ones, and throws if either field is null or absent.
 * toJson writes both keys in a fixed order and rejects a null value.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamIdAndResolutionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamIdAndResolution>() {
  /**
   * Positions 0 and 1 are the selectName results that the when in fromJson branches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamID",
      "resolution")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "streamId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "resolution")

  /**
   * Capacity 43 matches GeneratedJsonAdapter(StreamIdAndResolution): 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StreamIdAndResolution").append(')')
  }

  override fun fromJson(reader: JsonReader): StreamIdAndResolution {
    // Held as a nullable Int so an unset field can be told apart from a real id of 0.
    var streamId: Int? = null
    var resolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> streamId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId",
            "streamID", reader)
        1 -> resolution = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resolution",
            "resolution", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing streamID throws rather than defaulting, even though 0 would be a valid Int.
    return StreamIdAndResolution(
        streamId = streamId ?: throw Util.missingProperty("streamId", "streamID", reader),
        resolution = resolution ?: throw Util.missingProperty("resolution", "resolution", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamIdAndResolution?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamID")
    intAdapter.toJson(writer, value_.streamId)
    writer.name("resolution")
    stringAdapter.toJson(writer, value_.resolution)
    writer.endObject()
  }
}
