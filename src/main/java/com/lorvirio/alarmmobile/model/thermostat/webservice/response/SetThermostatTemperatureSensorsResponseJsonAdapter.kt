/*
 * Converts the JSON reply for setting thermostat temperature sensors to and from a
 * SetThermostatTemperatureSensorsResponse with Moshi. fromJson matches each key against the
 * options table and decodes its value with one of the per-type adapters built in the constructor.
 * It holds the results in locals until the object ends, then builds the response and copies over
 * only what was read. toJson writes the nine keys back with the same adapters and the same
 * key-to-property pairing.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

class SetThermostatTemperatureSensorsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetThermostatTemperatureSensorsResponse>() {
    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns the
     * matched key's position (0 for ValidThermostat through 8 for TokenRedirectUrl) or -1.
     * Reordering or inserting a name requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ValidThermostat", "DeviceId",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by ValidThermostat and DidSeamlesslyLogin, just as intAdapter serves DeviceId and
     * TokenStatus and nullableStringAdapter serves ErrorMessage and TokenRedirectUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isValidThermostat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
     * annotation instead of the plain Boolean one, so only Success goes through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("SetThermostatTemperatureSensorsResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): SetThermostatTemperatureSensorsResponse {
        reader.beginObject()
        var isValidThermostat: Boolean? = null
        var deviceId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // The _set flags cover the nullable properties, where null is a legal decoded value: they
        // record that the key appeared, so an explicit null overwrites the constructor default
        // while an absent key leaves it.
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var urlToken_set = false
        while (reader.hasNext()) {
          when (reader.selectName(options)) {

            0 -> {
              isValidThermostat = booleanAdapter.fromJson(reader)
              if (isValidThermostat == null) {
                // Rejects an explicit null for a property that cannot hold one; the thrown
                // JsonDataException names the property, the JSON key and the reader's path.
                throw Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
              }

            }

            1 -> {
              deviceId = intAdapter.fromJson(reader)
              if (deviceId == null) {
                throw Util.unexpectedNull("deviceId", "DeviceId", reader)
              }

            }

            2 -> {
              didSeamlesslyLogin = booleanAdapter.fromJson(reader)
              if (didSeamlesslyLogin == null) {
                throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
              }

            }

            3 -> {
              errorMessage = nullableStringAdapter.fromJson(reader)
              errorMessage_set = true
            }

            4 -> {
              isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
              if (isSuccess == null) {
                throw Util.unexpectedNull("isSuccess", "Success", reader)
              }

            }

            5 -> {
              seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
              seamlessLoginData_set = true
            }

            6 -> {
              selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
              selectedCustomerPermissions_set = true
            }

            7 -> {
              tokenStatus = intAdapter.fromJson(reader)
              if (tokenStatus == null) {
                throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
              }

            }

            8 -> {
              // TokenRedirectUrl is stored into urlToken; toJson uses the same pairing.
              urlToken = nullableStringAdapter.fromJson(reader)
              urlToken_set = true
            }

            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Both calls are needed: skipName consumes the unmatched key and skipValue its whole
              // value, nested or not, so the loop stays aligned on the next key.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // The no-argument constructor supplies the fallback for every missing key; for example
        // {"Success":true,"ErrorMessage":null,"Extra":1} yields isSuccess true, errorMessage null,
        // Extra ignored and the other seven properties at their defaults.
        val result = SetThermostatTemperatureSensorsResponse()
        result.isValidThermostat = isValidThermostat ?: result.isValidThermostat
        result.deviceId = deviceId ?: result.deviceId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessage_set) {
          result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginData_set) {
          result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissions_set) {
          result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlToken_set) {
          result.urlToken = urlToken
        }
        return result
    }

    /**
     * A null response throws instead of writing JSON null; callers that need that wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SetThermostatTemperatureSensorsResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        }
        writer.beginObject()
        writer.name("ValidThermostat")
        booleanAdapter.toJson(writer, value_.isValidThermostat)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
