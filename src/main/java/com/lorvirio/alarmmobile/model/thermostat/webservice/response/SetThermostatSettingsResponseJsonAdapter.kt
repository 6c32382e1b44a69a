/*
 * Maps JSON objects to and from SetThermostatSettingsResponse using Moshi. Reading goes key by
 * key: selectName looks each key up in options, the matching branch decodes the value with a
 * delegate adapter, and the result is parked in a local until the object closes. Only then is a
 * new response built with its no-argument constructor and the read values copied in. Writing emits
 * the same nine keys in the same order through the same delegates. Nothing but the delegates is
 * kept between calls.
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

class SetThermostatSettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SetThermostatSettingsResponse>() {
    /**
     * selectName returns the index of a matching name here, and the when branches in fromJson are
     * numbered to that order, so the list and the branches must change together; unmatched keys
     * give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ValidThermostat",
            "DeviceId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Decodes ValidThermostat and DidSeamlesslyLogin alike; the third argument is a property label
     * for Moshi's error message, not a key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isValidThermostat",
        )

    /**
     * Used for DeviceId and for TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "deviceId",
        )

    /**
     * Handles both ErrorMessage and TokenRedirectUrl, where a JSON null is a legal value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Fetched with the ForceStringToBoolean qualifier, so Success uses the adapter Moshi maps to
     * that annotation instead of the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    /**
     * 51 is the exact length built: 21 for the prefix, 29 for the type name and one for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(")
            append("SetThermostatSettingsResponse")
            append(')')
        }

    /**
     * Rejects a null value only for the five non-null properties, and only when the key is
     * present; a missing key is not an error, because the later elvis fallback keeps the
     * constructed default.
     */
    override fun fromJson(reader: JsonReader): SetThermostatSettingsResponse {
        var isValidThermostat: Boolean? = null
        var deviceId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // For ErrorMessage, SeamlessLoginData, SelectedCustomerPermissions and TokenRedirectUrl a
        // null local is ambiguous, so these flags record that the key was actually seen and let an
        // explicit null replace the default.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()
        // Order of keys does not matter, and if a key repeats, the later value simply replaces the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isValidThermostat = booleanAdapter.fromJson(reader)
                    if (isValidThermostat == null) {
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
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader,
                        )
                    }
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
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
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                8 -> {
                    // TokenRedirectUrl is stored in urlToken, not in a property of the same name.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Both the name and the complete value of an unrecognised key are skipped, so
                    // nested structures are consumed and the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"TokenStatus":2,"SeamlessLoginData":null,"Unknown":[1,2]} sets tokenStatus to
        // 2, sets seamlessLoginData to null because its flag is true, drops Unknown, and leaves
        // all other properties at their constructed values.
        return SetThermostatSettingsResponse().apply {
            // When the key was absent the local is null and the property is assigned its own
            // current value, so it stays unchanged.
            this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * The output always carries the nine keys in options order; how null nullable values appear is
     * left to the delegates and the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: SetThermostatSettingsResponse?,
    ) {
        // Null is not accepted at the top level; wrap this adapter with nullSafe() wherever the
        // response may be null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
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
