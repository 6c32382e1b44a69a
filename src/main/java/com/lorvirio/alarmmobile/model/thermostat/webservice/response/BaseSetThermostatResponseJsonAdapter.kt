/*
 * Moshi JSON adapter that reads and writes BaseSetThermostatResponse by matching nine JSON keys to
 * its properties. fromJson collects each key into a local variable and then copies those values
 * onto a newly built response, so keys missing from the JSON keep the object's default values.
 * toJson writes the same nine names in a fixed order, using the matching typed adapter for each
 * one.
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

class BaseSetThermostatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseSetThermostatResponse>() {
    /**
     * The order of these names is the index that selectName returns, so the branches in fromJson,
     * numbered 0 to 8, depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ValidThermostat",
            "DeviceId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * A single adapter is shared by ValidThermostat and DidSeamlesslyLogin. In the same way,
     * intAdapter serves DeviceId and TokenStatus, and nullableStringAdapter serves ErrorMessage
     * and TokenRedirectUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isValidThermostat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success is read through the adapter that Moshi resolves for the ForceStringToBoolean
     * qualifier, not through the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * The 47 only sets the builder's starting capacity. It does not limit the length of the
     * output.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("BaseSetThermostatResponse")
        append(')')
    }

    /**
     * For a non-nullable field, null means the key was absent. A nullable field has a separate Set
     * flag so that an absent key can be told apart from an explicit JSON null. If a key appears
     * twice, its later value wins.
     */
    override fun fromJson(reader: JsonReader): BaseSetThermostatResponse {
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a non-nullable field throws through
                    // Util.unexpectedNull, which names both the property and its JSON key.
                    isValidThermostat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
                }
                1 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When a key is unknown, both its name and its value are skipped, so the
                    // reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor's defaults. For example, {"DeviceId":5} gives deviceId
        // 5, while isValidThermostat stays false, the default from BaseThermostatResponse.
        return BaseSetThermostatResponse().apply {
            this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // errorMessage is overwritten, even with null, only when the ErrorMessage key was
            // present.
            if (errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            // The JSON key TokenRedirectUrl maps to the property urlToken, not to a property of
            // the same name.
            if (tokenRedirectUrlSet) this.urlToken = tokenRedirectUrl
        }
    }

    /**
     * A null value is rejected here. Callers that need to write null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: BaseSetThermostatResponse?) {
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
