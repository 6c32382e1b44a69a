/*
 * Converts UpdateCameraSolarPanelConnectionStatusResponse to and from JSON with Moshi, using the
 * inherited base-response fields. fromJson matches each JSON key against a fixed options table and
 * hands the value to a per-type adapter built once in the constructor. It keeps each value in a
 * local, then copies it onto a newly built response, so any field absent from the JSON keeps the
 * response's own default. toJson writes all seven keys in a fixed order, and the key names match
 * those in the options table so that output can be read back.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateCameraSolarPanelConnectionStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateCameraSolarPanelConnectionStatusResponse>(){

    /**
     * The position of each name is the index that selectName returns, and it must match the
     * branches in fromJson. For example, "TokenStatus" is at index 5. TokenRedirectUrl fills the
     * urlToken property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument names the property the adapter serves. The adapters are built once per
     * instance and reused on every call.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi choose a different Boolean adapter from
     * booleanAdapter. It is used only for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, setOf(ForceStringToBoolean()),
        "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
        SeamlessLoginData::class.java,
        emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "tokenStatus")


    override fun fromJson(reader: JsonReader): UpdateCameraSolarPanelConnectionStatusResponse? {
        reader.beginObject()

        // Non-null fields use null to mean "not seen", because a JSON null for them throws.
        // Nullable fields need a separate Set flag to tell an explicit null apart from a missing
        // key.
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

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are skipped, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws with both the property name and the JSON name, so
                    // the response is never built with a missing required boolean.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    // The Set flag is raised even when the value is null, so "ErrorMessage": null
                    // clears the default.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                else -> {}
            }
        }
        // Consumes the closing brace. The reader must be at the end of the object here, or an
        // error is thrown.
        reader.endObject()

        // For example, {"Success": true, "ErrorMessage": null} gives isSuccess true and
        // errorMessage null. The other five fields keep the values set by the response
        // constructor.
        return UpdateCameraSolarPanelConnectionStatusResponse().apply {
            this.didSeamlesslyLogin =
                didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage =
                if(errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess =
                isSuccess ?: this.isSuccess
            this.seamlessLoginData =
                if(seamlessLoginDataSet) seamlessLoginData else this.seamlessLoginData
            this.selectedCustomerPermissions =
                if(selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus =
                tokenStatus ?: this.tokenStatus
            this.urlToken =
                if(urlTokenSet) urlToken else this.urlToken
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: UpdateCameraSolarPanelConnectionStatusResponse?
    ) {
        // Null is refused here, not written as JSON null. To allow a null value, the caller must
        // wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, including nullable ones whose value is null. How
        // those nulls appear in the output depends on the writer's settings.
        writer.beginObject()

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(
            writer,
            value.didSeamlesslyLogin
        )

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(
            writer,
            value.errorMessage
        )

        writer.name("Success")
        // Uses the same qualified adapter as fromJson, so Success is written and read through the
        // same adapter.
        booleanAtForceStringToBooleanAdapter.toJson(
            writer,
            value.isSuccess
        )

        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(
            writer,
            value.seamlessLoginData
        )

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(
            writer,
            value.selectedCustomerPermissions
        )

        writer.name("TokenStatus")
        intAdapter.toJson(
            writer,
            value.tokenStatus
        )

        // Written from urlToken under the key fromJson reads into that property.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(
            writer,
            value.urlToken
        )

        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, for example in Moshi error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateCameraSolarPanelConnectionStatusResponse)"
    }


}
