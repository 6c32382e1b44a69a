/*
 * Converts ChangeStreamMessage to and from a JSON object with keys to, stream and from. One shared
 * String adapter handles both names, and the nested stream object goes to the
 * StreamIdAndResolution adapter taken from the same Moshi instance. Reading gathers the fields in
 * any order into nullable locals, then builds the message only when all three are present.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeStreamMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangeStreamMessage>() {
  /**
   * Positions in this list are what selectName returns, so 0, 1 and 2 must stay matched to the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("to",
      "stream", "from")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "receiverName")

  private val streamIdAndResolutionAdapter: JsonAdapter<StreamIdAndResolution> =
      moshi.adapter(StreamIdAndResolution::class.java, emptySet(), "stream")

  /**
   * Capacity 41 is the exact length of GeneratedJsonAdapter(ChangeStreamMessage): 21 + 19 + 1
   * characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChangeStreamMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): ChangeStreamMessage {
    var receiverName: String? = null
    var stream: StreamIdAndResolution? = null
    var senderName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here. This is kept apart from an absent key, which is only
        // reported after the loop.
        0 -> receiverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverName",
            "to", reader)
        1 -> stream = streamIdAndResolutionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stream", "stream", reader)
        2 -> senderName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("senderName", "from", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws, so a partial object, such as one lacking from, never yields a
    // message.
    return ChangeStreamMessage(
        receiverName = receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
        stream = stream ?: throw Util.missingProperty("stream", "stream", reader),
        senderName = senderName ?: throw Util.missingProperty("senderName", "from", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangeStreamMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the fixed order to, stream, from, whatever order they were read
    // in.
    writer.beginObject()
    writer.name("to")
    stringAdapter.toJson(writer, value_.receiverName)
    writer.name("stream")
    streamIdAndResolutionAdapter.toJson(writer, value_.stream)
    writer.name("from")
    stringAdapter.toJson(writer, value_.senderName)
    writer.endObject()
  }
}
