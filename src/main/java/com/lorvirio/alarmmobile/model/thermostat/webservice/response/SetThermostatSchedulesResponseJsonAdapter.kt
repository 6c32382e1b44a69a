/*
 * Converts SetThermostatSchedulesResponse to and from JSON with Moshi, using a ten-key name table
 * in which HasError comes before the nine inherited keys. fromJson gathers every value into locals
 * first. HasError then goes through the data class constructor, while the inherited keys are
 * written onto the new instance afterwards, and only when the JSON supplied them. toJson emits all
 * ten keys in table order through the same delegate adapters.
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

class SetThermostatSchedulesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetThermostatSchedulesResponse>() {
  /**
   * HasError takes index 0, which shifts every inherited key one position higher; the when
   * branches in fromJson must stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("HasError", "ValidThermostat",
      "DeviceId", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Named for hasError but shared by the HasError, ValidThermostat and DidSeamlesslyLogin keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "hasError")

  /**
   * Reads DeviceId and TokenStatus.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "deviceId")

  /**
   * Nullable, so ErrorMessage and TokenRedirectUrl may parse to null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Qualified by ForceStringToBoolean; only the Success key reads and writes through it.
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
   * 52 is the starting capacity and the exact length of the produced string: 21 characters of
   * prefix, 30 of class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SetThermostatSchedulesResponse").append(')')
  }

  /**
   * The Set flags track nullable properties only, because for them null is a real value and cannot
   * mark a missing key.
   */
  override fun fromJson(reader: JsonReader): SetThermostatSchedulesResponse {
    var hasError: Boolean? = null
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
            // HasError given as JSON null throws instead of becoming false; only a missing key
            // falls back to false.
            hasError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasError",
                "HasError", reader)
        }
        1 -> {
            isValidThermostat = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
        }
        2 -> {
            deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "DeviceId", reader)
        }
        3 -> {
            didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        4 -> {
            // errorMessageSet tells an explicit null apart from an absent key.
            errorMessage = nullableStringAdapter.fromJson(reader)
            errorMessageSet = true
        }
        5 -> {
            isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isSuccess", "Success", reader)
        }
        6 -> {
            seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
            seamlessLoginDataSet = true
        }
        7 -> {
            selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
            selectedCustomerPermissionsSet = true
        }
        8 -> {
            tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                "TokenStatus", reader)
        }
        9 -> {
            // TokenRedirectUrl lands in the urlToken property.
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
    // hasError is a constructor value, so its default is applied here with ?: false rather than by
    // skipping an assignment. Example: {"HasError":true,"TokenStatus":2} gives hasError true and
    // tokenStatus 2, while {} gives hasError false and leaves every inherited property at its
    // default.
    val result = SetThermostatSchedulesResponse(
        hasError = hasError ?: false
    )
     // Inherited properties are assigned after construction, and because they are not in the
     // primary constructor, the data class's generated equals, hashCode and toString ignore them.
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
   * Throws for a null value; otherwise it writes HasError first and then the inherited keys in
   * table order.
   */
  override fun toJson(writer: JsonWriter, value: SetThermostatSchedulesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("HasError")
    booleanAdapter.toJson(writer, value.hasError)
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
