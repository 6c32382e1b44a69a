/*
 * Moshi adapter that converts AlarmRecapTriggerInfo to and from JSON objects, passing each value
 * to a Double or String adapter. fromJson records in a bit mask which keys it read. If both came,
 * it calls the primary constructor; otherwise it passes the mask to the Kotlin defaults
 * constructor, which is looked up once by reflection and cached. toJson always writes both keys in
 * a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmRecapTriggerInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlarmRecapTriggerInfo>() {
  /**
   * A name's position in this list is what selectName returns, so the order must match the when
   * branches: 0 for TimeIntervalUntilTrigger and 1 for AlarmDateTimeUtc.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("TimeIntervalUntilTrigger",
      "AlarmDateTimeUtc")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "secondsUntilShow")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "alarmTimeUtc")

  /**
   * Volatile so a cached constructor is visible across threads; concurrent first calls only repeat
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AlarmRecapTriggerInfo>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AlarmRecapTriggerInfo").append(')') }

  override fun fromJson(reader: JsonReader): AlarmRecapTriggerInfo {
    var secondsUntilShow: Double? = 0.0
    var alarmTimeUtc: String? = null
    reader.beginObject()
    // All bits start set; a cleared bit 0 or 1 means key 0 or 1 was read, while a bit left set
    // asks the defaults constructor for that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          secondsUntilShow = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("secondsUntilShow", "TimeIntervalUntilTrigger", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          alarmTimeUtc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("alarmTimeUtc", "AlarmDateTimeUtc", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: reading both keys gives 0xfffffffc. Reading only AlarmDateTimeUtc gives 0xfffffffe,
    // so bit 0 makes the defaults constructor use -1.0 instead of the 0.0 placeholder.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AlarmRecapTriggerInfo(
          secondsUntilShow = secondsUntilShow!!,
          alarmTimeUtc = alarmTimeUtc!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AlarmRecapTriggerInfo> = this.constructorRef ?:
          AlarmRecapTriggerInfo::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          secondsUntilShow,
          alarmTimeUtc,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AlarmRecapTriggerInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("TimeIntervalUntilTrigger")
    doubleAdapter.toJson(writer, value_.secondsUntilShow)
    writer.name("AlarmDateTimeUtc")
    stringAdapter.toJson(writer, value_.alarmTimeUtc)
    writer.endObject()
  }
}
