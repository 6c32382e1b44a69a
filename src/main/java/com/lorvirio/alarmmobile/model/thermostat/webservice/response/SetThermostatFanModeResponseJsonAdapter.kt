/*
 * Reads and writes SetThermostatFanModeResponse JSON with Moshi, holding one nested adapter per
 * value type. fromJson scans the object key by key through a fixed option table and keeps each
 * parsed value in a local. It then creates the response with its no-argument constructor and
 * copies the values onto it. Keys absent from the JSON leave the object's own defaults in place,
 * while flags let an explicit null still overwrite a nullable field. toJson writes all nine keys
 * in the same order.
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

class SetThermostatFanModeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetThermostatFanModeResponse>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so the two lists must
     * stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ValidThermostat", "DeviceId",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Serves ValidThermostat and DidSeamlesslyLogin; the name argument only labels error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            emptySet(), "isValidThermostat")

    /**
     * Serves both DeviceId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java,
            emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Carries the ForceStringToBoolean qualifier, so Success is parsed by the adapter the
     * configured Moshi instance has for that qualifier, not by the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Capacity 50 equals the length of GeneratedJsonAdapter(SetThermostatFanModeResponse).
     */
    override fun toString(): String =
            buildString(50) {
                append("GeneratedJsonAdapter(")
                append("SetThermostatFanModeResponse")
                append(')')
            }

    override fun fromJson(reader: JsonReader): SetThermostatFanModeResponse {
        reader.beginObject()
        // Non-null properties are tracked as nullable locals, where null means the key never
        // appeared.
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
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null field aborts parsing with an error naming both the
                // property and the JSON key.
                0 -> isValidThermostat = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isValidThermostat", "ValidThermostat",
                        reader)
                1 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "DeviceId", reader)
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                        reader)
                // ErrorMessage may be null; errorMessageSet records that the key was present, so a
                // JSON null can still clear the field later.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter
                            .fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // later keys still match.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The response type is built with no constructor arguments, so construction needs no mask
        // and every parsed field is assigned afterwards.
        return SetThermostatFanModeResponse().apply {
            // The elvis keeps the default when the key was absent; for example, JSON without
            // DeviceId leaves deviceId at whatever the object was constructed with.
            this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Only a present key replaces the field, even when its value is null.
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // The TokenRedirectUrl key is stored in urlToken.
                this.urlToken = tokenRedirectUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SetThermostatFanModeResponse?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe lets Moshi write
        // null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call in a fixed order, whatever keys the parsed JSON
        // contained.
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
