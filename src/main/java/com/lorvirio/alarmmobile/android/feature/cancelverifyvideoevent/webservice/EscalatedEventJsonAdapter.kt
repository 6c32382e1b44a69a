/*
 * Reads an EscalatedEvent from a JSON object and writes one back with all four names. Read values
 * go into a four-slot array ordered like options, and the event is built from that array at the
 * end.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads an escalated event; a missing name keeps its empty default, an explicit null throws.
 */
class EscalatedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EscalatedEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description",
      "deviceDescription", "eventDateUtc")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(EscalatedEvent)"

  override fun fromJson(reader: JsonReader): EscalatedEvent {
    // The slots follow the order of options: id, description, deviceDescription, eventDateUtc.
    // Each starts at the empty default.
    val values = arrayOf("", "", "", "")
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      if (index == -1) {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      } else {
        // The name is taken from options only so the null error can name the field.
        val name = options.strings()[index]
        // If a name repeats, the last value wins. For {"id":"7","x":1}, the event gets id "7", "x"
        // is skipped and the other fields stay "".
        values[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
      }
    }
    reader.endObject()
    return EscalatedEvent(id = values[0], description = values[1], deviceDescription = values[2],
        eventDateUtc = values[3])
  }

  override fun toJson(writer: JsonWriter, value_: EscalatedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("deviceDescription")
    stringAdapter.toJson(writer, value_.deviceDescription)
    writer.name("eventDateUtc")
    stringAdapter.toJson(writer, value_.eventDateUtc)
    writer.endObject()
  }
}
