/*
 * Converts SafetyButtonCheckInResponse to and from JSON with Moshi. fromJson walks the object's
 * keys, matches each one against options by index and decodes its value with a shared per-type
 * adapter, while mask0 records which defaulted properties were seen. If both description and
 * status appear, it calls the plain constructor; otherwise it calls, by reflection, the Kotlin
 * defaults constructor cached in constructorRef. toJson writes all six properties back under the
 * same keys.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SafetyButtonCheckInResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SafetyButtonCheckInResponse>() {
  /**
   * The position of each key is the index that selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkinId", "description",
      "status", "includeEmergencyContacts", "scheduledDateTime", "responseDueBy")

  /**
   * One Int adapter serves both checkInId and status, just as stringAdapter serves all three
   * string properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "checkInId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "includeEmergencyContacts")

  /**
   * Looked up on the first object that lacks description or status, then reused; Volatile makes a
   * lookup done on one thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<SafetyButtonCheckInResponse>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SafetyButtonCheckInResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SafetyButtonCheckInResponse {
    var checkInId: Int? = null
    var description: String? = null
    // Starts at 0, not null, so a primitive can be passed even when the key is absent; in that
    // case the mask makes the constructor apply its own default.
    var status: Int? = 0
    var includeEmergencyContacts: Boolean? = null
    var scheduledDateTime: String? = null
    var responseDueBy: String? = null
    // All bits set means every defaulted property is missing; bit 1 is cleared for description and
    // bit 2 for status, which match their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values, so extra fields are
      // ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws, even for description or status, because only an absent key
        // falls back to a default.
        0 -> checkInId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInId",
            "checkinId", reader)
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> includeEmergencyContacts = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("includeEmergencyContacts", "includeEmergencyContacts", reader)
        4 -> scheduledDateTime = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledDateTime", "scheduledDateTime", reader)
        5 -> responseDueBy = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("responseDueBy", "responseDueBy", reader)
      }
    }
    reader.endObject()
    // Equal only when both bits were cleared. For example, an object without description leaves
    // mask0 at 0xfffffffb, so control goes to the reflective path and description becomes empty.
    if (mask0 == 0xfffffff9.toInt()) {
      return SafetyButtonCheckInResponse(
          checkInId = checkInId ?: throw Util.missingProperty("checkInId", "checkinId", reader),
          description = description as String,
          status = status!!,
          includeEmergencyContacts = includeEmergencyContacts ?: throw
              Util.missingProperty("includeEmergencyContacts", "includeEmergencyContacts",
              reader),
          scheduledDateTime = scheduledDateTime ?: throw
              Util.missingProperty("scheduledDateTime", "scheduledDateTime", reader),
          responseDueBy = responseDueBy ?: throw Util.missingProperty("responseDueBy",
              "responseDueBy", reader)
      )
    }
    // The trailing Int and marker parameters are the ones Kotlin adds to a constructor that has
    // default arguments.
    val localConstructorRef = this.constructorRef
        ?: SafetyButtonCheckInResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required properties are still checked here; description may be passed as null because its
    // set bit makes the constructor use the default instead.
    return localConstructorRef.newInstance(
        checkInId ?: throw Util.missingProperty("checkInId", "checkinId", reader),
        description,
        status,
        includeEmergencyContacts ?: throw Util.missingProperty("includeEmergencyContacts",
            "includeEmergencyContacts", reader),
        scheduledDateTime ?: throw Util.missingProperty("scheduledDateTime", "scheduledDateTime",
            reader),
        responseDueBy ?: throw Util.missingProperty("responseDueBy", "responseDueBy", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SafetyButtonCheckInResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkinId")
    intAdapter.toJson(writer, value_.checkInId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("includeEmergencyContacts")
    booleanAdapter.toJson(writer, value_.includeEmergencyContacts)
    writer.name("scheduledDateTime")
    stringAdapter.toJson(writer, value_.scheduledDateTime)
    writer.name("responseDueBy")
    stringAdapter.toJson(writer, value_.responseDueBy)
    writer.endObject()
  }
}
