/*
 * Reads and writes the JSON of a GetThermostatSettingsResponse using Moshi. fromJson walks one
 * JSON object, maps each key to a branch by its index in the options table, and parses the value
 * with a per-type adapter. Only thermostatSettingsItem goes through a constructor, picked by a bit
 * mask of which keys were seen. Every other property is assigned after construction, and a field
 * keeps its initial value when its key is absent. toJson writes the same ten keys back in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatSettingsItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetThermostatSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetThermostatSettingsResponse>() {

    /**
     * The position of each name here is the index selectName returns, so index 0 is
     * ThermostatSettingsItem and index 9 is TokenRedirectUrl; reordering this list changes which
     * when-branch in fromJson handles which key.
     */
    private val options = JsonReader.Options.of("ThermostatSettingsItem",
        "ValidThermostat", "DeviceId", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val nullableThermostatSettingsItemAdapter: JsonAdapter<ThermostatSettingsItem?> = moshi.adapter(ThermostatSettingsItem::class.java, emptySet(), "thermostatSettingsItem")
    /**
     * Adapters are shared by type: booleanAdapter serves ValidThermostat and DidSeamlesslyLogin,
     * intAdapter serves DeviceId and TokenStatus, and nullableStringAdapter serves ErrorMessage
     * and TokenRedirectUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isValidThermostat")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "deviceId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success is read through the ForceStringToBoolean qualifier, so Moshi resolves whatever
     * adapter is registered for that annotation rather than the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    @Volatile
    private var constructorRef: Constructor<GetThermostatSettingsResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GetThermostatSettingsResponse"})"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetThermostatSettingsResponse? {
        reader.beginObject()
        var thermostatSettingsItem: ThermostatSettingsItem? = null
        var validThermostat: Boolean? = null
        var deviceId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        // All bits start set; bit 0 stands for the thermostatSettingsItem constructor parameter,
        // and a cleared bit means the value came from JSON rather than from the default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    thermostatSettingsItem = nullableThermostatSettingsItemAdapter.fromJson(reader)
                    // 0xfffffffe has every bit but bit 0, so the AND clears bit 0: -1 (binary
                    // ...1111) becomes -2 (...1110).
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    validThermostat = booleanAdapter.fromJson(reader)
                    // For non-null properties an explicit JSON null throws, and the error names
                    // both the property and the JSON key; an absent key just leaves the local
                    // null.
                    if (validThermostat == null) {
                        throw Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
                    }
                }
                2 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    }
                }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                    }
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The Set flags tell an explicit JSON null apart from a missing key, so a null
                    // only overwrites the property when the key was actually present.
                    errorMessageSet = true
                }
                5 -> {
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(
                        reader)
                    selectedCustomerPermissionsSet = true
                }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                9 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        reader.endObject()
        // If the ThermostatSettingsItem key was read, the mask equals 0xfffffffe and the primary
        // constructor is called; otherwise the synthetic constructor receives the mask so the
        // parameter's default value applies.
        val localResponse: GetThermostatSettingsResponse = if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetThermostatSettingsResponse(thermostatSettingsItem)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?: GetThermostatSettingsResponse::class
                .java.getDeclaredConstructor(ThermostatSettingsItem::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of the synthetic
            // constructor.
            constructor.newInstance(thermostatSettingsItem, mask0,
                null)
        }
        // These properties are not constructor parameters, so they are set on the built object;
        // with ?: an absent key keeps whatever value the object was created with.
        localResponse.apply {
            this.isValidThermostat = validThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = success ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // The JSON key TokenRedirectUrl maps to the urlToken property, and toJson writes
                // it back under the same key.
                this.urlToken = tokenRedirectUrl
            }
        }
        return localResponse
    }

    override fun toJson(writer: JsonWriter, value: GetThermostatSettingsResponse?) {
        // A null value throws here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is passed to the writer on each call, nullable ones included, in the same
        // order as the options table.
        writer.beginObject()
        writer.name("ThermostatSettingsItem")
        nullableThermostatSettingsItemAdapter.toJson(writer, value.thermostatSettingsItem)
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
