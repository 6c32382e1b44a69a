/*
 * Moshi adapter that reads and writes CreateSafetyButtonAlarmResponse as a JSON object with one
 * field, noonlightAlarm, handled by the SafetyButtonAlarmResponse adapter. fromJson records in a
 * bit mask whether the field was seen. If it was, the constructor is called directly. If not,
 * Kotlin's defaults constructor is found by reflection, so the class's own default is used.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateSafetyButtonAlarmResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateSafetyButtonAlarmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarm")

  private val safetyButtonAlarmResponseAdapter: JsonAdapter<SafetyButtonAlarmResponse> =
      moshi.adapter(SafetyButtonAlarmResponse::class.java, emptySet(), "noonlightAlarm")

  @Volatile
  private var constructorRef: Constructor<CreateSafetyButtonAlarmResponse>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CreateSafetyButtonAlarmResponse").append(')') }

  override fun fromJson(reader: JsonReader): CreateSafetyButtonAlarmResponse {
    var noonlightAlarm: SafetyButtonAlarmResponse? = null
    // Bit 0 set means noonlightAlarm is still missing. Starts as -1, i.e. 0xffffffff.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          noonlightAlarm = safetyButtonAlarmResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("noonlightAlarm", "noonlightAlarm", reader)
          // Clears bit 0: 0xffffffff becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when the one field was read, which makes noonlightAlarm non-null here.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      return CreateSafetyButtonAlarmResponse(
          noonlightAlarm = noonlightAlarm!!
      )
    } else {
      // Looked up once and cached in the volatile field. Its arguments are the value, the mask and
      // the marker, and a set bit 0 tells it to use the default.
      val localConstructor: Constructor<CreateSafetyButtonAlarmResponse> = this.constructorRef ?:
          CreateSafetyButtonAlarmResponse::class.java.getDeclaredConstructor(SafetyButtonAlarmResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          noonlightAlarm,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateSafetyButtonAlarmResponse?) {
    // A null value throws; wrapping the adapter in nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("noonlightAlarm")
    safetyButtonAlarmResponseAdapter.toJson(writer, value_.noonlightAlarm)
    writer.endObject()
  }
}
