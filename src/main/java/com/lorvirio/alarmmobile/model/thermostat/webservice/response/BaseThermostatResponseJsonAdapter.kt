/*
 * Converts BaseThermostatResponse to and from JSON through Moshi, mapping the service's PascalCase
 * keys onto the object's properties. Each value type's adapter is looked up once from the supplied
 * Moshi instance when the adapter is built, then reused on every call. fromJson matches each key
 * to an index in options, hands the value to the matching typed adapter and records which nullable
 * keys appeared. It then starts from a default BaseThermostatResponse and overwrites only what the
 * JSON supplied. toJson writes all nine keys in one fixed order.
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

class BaseThermostatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseThermostatResponse>() {
    /**
     * selectName returns a key's position in this list, so positions 0 to 8 must stay in step with
     * the branches in fromJson; reordering the names would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ValidThermostat", "DeviceId",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by ValidThermostat and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isValidThermostat")

    /**
     * Shared by DeviceId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi resolves the adapter registered
     * for that annotation rather than the plain Boolean one; only Success uses it, on both read
     * and write.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BaseThermostatResponse").append(')')
    }

    /**
     * A key that is missing leaves its local null, so the default from BaseThermostatResponse()
     * survives. A key sent as explicit null on a non-null property fails through
     * Util.unexpectedNull, naming both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): BaseThermostatResponse {
        var isValidThermostat: Boolean? = null
        var deviceId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Bits mark which nullable fields were present in the JSON, even when null.
        var mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"ValidThermostat":null} throws here instead of quietly keeping the
                // default.
                0 -> isValidThermostat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isValidThermostat", "ValidThermostat", reader)
                1 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                    "DeviceId", reader)
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                // Nullable fields cannot use null to mean "absent", so the mask records that the
                // key was seen. Each bit position equals the option index: 3 gives 0x8, 5 gives
                // 0x20, 6 gives 0x40 and 8 gives 0x100.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    mask0 = mask0 or 0x20
                }
                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    mask0 = mask0 or 0x40
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tokenStatus", "TokenStatus", reader)
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x100
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-null properties fall back through the elvis operator to the value the new instance
        // already holds.
        return BaseThermostatResponse().apply {
            this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // For example, {"ErrorMessage":null} sets mask0 to 0x8, so errorMessage is cleared to
            // null; with the key absent the bit stays 0 and the default is kept.
            if ((mask0 and 0x8) != 0) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if ((mask0 and 0x20) != 0) this.seamlessLoginData = seamlessLoginData
            if ((mask0 and 0x40) != 0) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if ((mask0 and 0x100) != 0) this.urlToken = urlToken
        }
    }

    /**
     * The method writes keys unconditionally and in the same order as options, so its output can
     * be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: BaseThermostatResponse?) {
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
        // urlToken goes out under TokenRedirectUrl, the same key read at option index 8.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
