/*
 * Moshi adapter that reads and writes CancelVerifyEscalatedEventsResponse JSON. fromJson matches
 * keys through the options table, hands each value to a String or Boolean adapter, and records in
 * a bit mask which keys appeared. When any key is missing, it passes the mask to the Kotlin
 * defaults constructor, which is found by reflection once and then cached. toJson always writes
 * both fields.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CancelVerifyEscalatedEventsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelVerifyEscalatedEventsResponse>() {
  /**
   * Index order here drives the when branches in fromJson: 0 is status and 1 is actionProcessed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "actionProcessed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "actionProcessed")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; two threads racing
   * just repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CancelVerifyEscalatedEventsResponse>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("CancelVerifyEscalatedEventsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CancelVerifyEscalatedEventsResponse {
    var status: String? = null
    var actionProcessed: Boolean? = false
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          actionProcessed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "actionProcessed", "actionProcessed", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits leaves 0xfffffffc. With only status read, the mask is 0xfffffffe and bit
    // 1 is still set, so actionProcessed falls back to false.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present, call the constructor directly.
      return CancelVerifyEscalatedEventsResponse(
          status = status as String,
          actionProcessed = actionProcessed as Boolean
      )
    }
    // The signature is the two fields plus the int mask and the marker, matching the arguments
    // passed to newInstance below.
    val localConstructor = this.constructorRef ?: CancelVerifyEscalatedEventsResponse::class.java.getDeclaredConstructor(
        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        actionProcessed,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CancelVerifyEscalatedEventsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("actionProcessed")
    booleanAdapter.toJson(writer, value_.actionProcessed)
    writer.endObject()
  }
}
