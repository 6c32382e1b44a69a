/*
 * Converts the reply of the fog shield device groups request between JSON and
 * GetFogShieldDeviceGroupsResponse with Moshi. The constructor asks Moshi once for one adapter per
 * field type, and fromJson and toJson share them. fromJson matches each key against options by
 * index, reads its value with the matching adapter and skips unknown keys. It then builds the
 * response from the device group list and overwrites the other reply fields only for keys that
 * were present, so absent keys keep the response's own defaults. toJson writes all eight keys, in
 * the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetFogShieldDeviceGroupsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFogShieldDeviceGroupsResponse>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson are
     * numbered by it, so adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceGroupList",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Types.newParameterizedType passes the element type FogShieldDeviceGroup, which a bare List
     * class literal would lose to erasure; the last argument only names the property in Moshi's
     * error messages.
     */
    private val listOfFogShieldDeviceGroupAdapter: JsonAdapter<List<FogShieldDeviceGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        FogShieldDeviceGroup::class.java), emptySet(), "deviceGroups")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl, as both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
     * annotation, so Success is read and written differently from DidSeamlesslyLogin, which uses
     * the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
        "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetFogShieldDeviceGroupsResponse").append(')')
    }

    /**
     * Throws on an explicit null for DeviceGroupList, DidSeamlesslyLogin, Success or TokenStatus; absent
     * keys never throw.
     */
    override fun fromJson(reader: JsonReader): GetFogShieldDeviceGroupsResponse {
        // A null local means "key absent" for non-null fields, since an explicit null for them
        // throws; nullable fields need the separate Set flags to tell an explicit null from an
        // absent key.
        var deviceGroups: List<FogShieldDeviceGroup>? = null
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
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key; an unknown server field is therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null here throws, yet a missing DeviceGroupList key falls back to an
                    // empty list below.
                    deviceGroups = listOfFogShieldDeviceGroupAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceGroups", "DeviceGroupList", reader)
                }
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // Read through the qualified adapter; its result decides isSuccess, e.g. a missing
                // Success key leaves the response's default.
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Only deviceGroups goes through the constructor; the base reply fields are assigned
        // afterwards in apply.
        return GetFogShieldDeviceGroupsResponse(
                deviceGroups = deviceGroups ?: emptyList()
                ).apply {
                    // The elvis keeps the response's own default when the key was absent, e.g. no
                    // DidSeamlesslyLogin key leaves that default untouched.
                    this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin

                    // Only a present key assigns, so an explicit null ErrorMessage clears the
                    // field while an absent one keeps its default.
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
                        // The TokenRedirectUrl key is stored as urlToken.
                        this.urlToken = urlToken
                    }
                }
    }

    override fun toJson(writer: JsonWriter, value: GetFogShieldDeviceGroupsResponse?) {
        // Null cannot be written as a reply; wrapping this adapter with nullSafe writes JSON null
        // instead of reaching here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceGroupList")
        // An empty deviceGroups list is written as an empty array, never omitted.
        listOfFogShieldDeviceGroupAdapter.toJson(writer, value.deviceGroups)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Written through the same qualified adapter as it is read, so Success takes the same JSON
        // form on both paths.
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
