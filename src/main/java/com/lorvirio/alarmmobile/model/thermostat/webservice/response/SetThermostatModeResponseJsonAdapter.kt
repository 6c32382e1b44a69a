/*
 * Converts SetThermostatModeResponse to and from JSON with Moshi. At construction it gets one
 * delegate adapter per value type from the supplied Moshi. fromJson matches each key against a
 * fixed name table and collects the values in locals. It then creates a default
 * SetThermostatModeResponse and overwrites only the properties the JSON supplied. toJson writes
 * the same nine keys back in table order through the same delegates, and the adapter keeps no
 * per-call state between calls.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetThermostatModeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetThermostatModeResponse>() {
  /**
   * The position of each key here is the number that fromJson's when branches match on, so
   * reordering or inserting a name means renumbering every branch; TokenRedirectUrl feeds the
   * urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ValidThermostat", "DeviceId",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by the ValidThermostat and DidSeamlesslyLogin keys, despite the single name passed
   * here.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isValidThermostat")

  /**
   * Reads both DeviceId and TokenStatus.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "deviceId")

  /**
   * Serves both ErrorMessage and TokenRedirectUrl and may yield null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Resolved with the ForceStringToBoolean qualifier, so Moshi uses whatever adapter is registered
   * for that annotation on Boolean; only the Success key goes through it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  /**
   * 47 is the StringBuilder's starting capacity and the exact length of the result: 21 characters
   * of prefix, 25 of class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SetThermostatModeResponse").append(')')
  }

  /**
   * A null local means the key has not been seen yet. The extra Set flags exist only for nullable
   * properties, because there null is a legal parsed value and cannot also mark absence.
   */
  override fun fromJson(reader: JsonReader): SetThermostatModeResponse {
    var isValidThermostat: Boolean? = null
    var deviceId: Int? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for a non-null Boolean throws the exception
            // Util.unexpectedNull builds instead of falling back to a default.
            isValidThermostat = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
        }
        1 -> {
            deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "DeviceId", reader)
        }
        2 -> {
            didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        3 -> {
            // A present null still sets the flag, so the property is later overwritten with null.
            errorMessage = nullableStringAdapter.fromJson(reader)
            errorMessageSet = true
        }
        4 -> {
            isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isSuccess", "Success", reader)
        }
        5 -> {
            seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
            seamlessLoginDataSet = true
        }
        6 -> {
            selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
            selectedCustomerPermissionsSet = true
        }
        7 -> {
            tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                "TokenStatus", reader)
        }
        8 -> {
            urlToken = nullableStringAdapter.fromJson(reader)
            urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starts from the class defaults, so a key missing from the JSON leaves its default in place,
    // and a repeated key keeps the last value read. Example:
    // {"DeviceId":5,"Extra":1,"ErrorMessage":null} sets deviceId to 5 and errorMessage to null,
    // skips Extra, and leaves everything else at its default.
    val result = SetThermostatModeResponse()
     // Copied to a val so the smart cast to non-null holds for the assignment below.
     val _isValidThermostat = isValidThermostat
    if (_isValidThermostat != null) {
      result.isValidThermostat = _isValidThermostat
    }
     val _deviceId = deviceId
    if (_deviceId != null) {
      result.deviceId = _deviceId
    }
     val _didSeamlesslyLogin = didSeamlesslyLogin
    if (_didSeamlesslyLogin != null) {
      result.didSeamlesslyLogin = _didSeamlesslyLogin
    }
    if (errorMessageSet) {
      result.errorMessage = errorMessage
    }
     val _isSuccess = isSuccess
    if (_isSuccess != null) {
      result.isSuccess = _isSuccess
    }
    if (seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
     val _tokenStatus = tokenStatus
    if (_tokenStatus != null) {
      result.tokenStatus = _tokenStatus
    }
    if (urlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  /**
   * Every call writes all nine keys in the order of the name table; whether null nullable values
   * actually appear depends on the writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value: SetThermostatModeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ValidThermostat")
    booleanAdapter.toJson(writer, value.isValidThermostat)
    writer.name("DeviceId")
    intAdapter.toJson(writer, value.deviceId)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value.tokenStatus)
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
