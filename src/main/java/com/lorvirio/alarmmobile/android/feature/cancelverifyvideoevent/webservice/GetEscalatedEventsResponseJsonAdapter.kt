/*
 * Moshi adapter for GetEscalatedEventsResponse. fromJson reads four keys, passing strings to one
 * shared String adapter and the events array to a List<EscalatedEvent> adapter, and clears one
 * mask bit per key found. A complete object goes to the primary constructor; otherwise the
 * defaults constructor, found by reflection, fills the gaps. toJson always writes all four fields
 * in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetEscalatedEventsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEscalatedEventsResponse>() {
  /**
   * Positions 0 to 3 map to mask bits 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "events",
      "incidentStartDateUtc", "incidentEndDateUtc")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Built from a parameterized type so that Moshi resolves the element adapter for EscalatedEvent
   * rather than a raw list.
   */
  private val listOfEscalatedEventAdapter: JsonAdapter<List<EscalatedEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EscalatedEvent::class.java),
      emptySet(), "events")

  @Volatile
  private var constructorRef: Constructor<GetEscalatedEventsResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetEscalatedEventsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): GetEscalatedEventsResponse {
    var id: String? = null
    var events: List<EscalatedEvent>? = null
    var incidentStartDateUtc: String? = null
    var incidentEndDateUtc: String? = null
    // A set bit marks a parameter the defaults constructor must fill, and each key read clears its
    // own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          events = listOfEscalatedEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "events", "events", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          incidentStartDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "incidentStartDateUtc", "incidentStartDateUtc", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          incidentEndDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "incidentEndDateUtc", "incidentEndDateUtc", reader)
          // Bit 3 is the last one, so an object with all four keys ends at 0xfffffff0.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only id and events are present the mask is 0xfffffffc, with bits 2 and 3
    // set, so both date strings take their defaults through the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters present, call the constructor directly.
      return GetEscalatedEventsResponse(
          id = id as String,
          events = events as List<EscalatedEvent>,
          incidentStartDateUtc = incidentStartDateUtc as String,
          incidentEndDateUtc = incidentEndDateUtc as String
      )
    }
    // Looked up once with the four field types, the int mask and the marker; later calls reuse
    // constructorRef.
    val localConstructor = this.constructorRef ?: GetEscalatedEventsResponse::class.java.getDeclaredConstructor(
        String::class.java, List::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        id, events, incidentStartDateUtc, incidentEndDateUtc, mask0, null)
  }

  /**
   * Writes each field unconditionally, including defaulted ones, so the output always has all four
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: GetEscalatedEventsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("events")
    listOfEscalatedEventAdapter.toJson(writer, value_.events)
    writer.name("incidentStartDateUtc")
    stringAdapter.toJson(writer, value_.incidentStartDateUtc)
    writer.name("incidentEndDateUtc")
    stringAdapter.toJson(writer, value_.incidentEndDateUtc)
    writer.endObject()
  }
}
