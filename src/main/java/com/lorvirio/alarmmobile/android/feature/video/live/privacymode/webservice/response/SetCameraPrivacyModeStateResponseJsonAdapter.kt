/*
 * Converts the privacy-mode response between JSON and SetCameraPrivacyModeStateResponse with
 * Moshi, using one adapter per field type taken from the Moshi instance at construction. fromJson
 * gathers each known key into a local, then builds the object from the required
 * CameraPrivacyModeInfo and copies the other values onto it, so keys absent from the JSON keep the
 * object's own defaults. toJson writes all eight keys in a fixed order, nulls included.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetCameraPrivacyModeStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetCameraPrivacyModeStateResponse>() {

    /**
     * Order matters here: selectName returns the position in this list, and the when branches in
     * fromJson switch on those positions, so reordering or inserting a name means renumbering the
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("CameraPrivacyModeInfo", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
        )

    private val cameraPrivacyModeInfoAdapter: JsonAdapter<CameraPrivacyModeInfo> =
        moshi.adapter(CameraPrivacyModeInfo::class.java, emptySet(), "cameraPrivacyModeInfo")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written through whatever adapter Moshi has registered for Boolean with
     * the ForceStringToBoolean qualifier, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
                    "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString() = "GeneratedJsonAdapter(${SetCameraPrivacyModeStateResponse::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): SetCameraPrivacyModeStateResponse {
        reader.beginObject()
        var cameraPrivacyModeInfo: CameraPrivacyModeInfo? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // These flags tell a key sent as JSON null apart from a key that never appeared: a null
        // with its flag set overwrites the default, while an absent key leaves the default alone.
        var isErrorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned; an extra "Foo": {...} is dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a non-null field fails at once with a JsonDataException naming
                // both the property and the JSON key; if a key repeats, the last value read wins.
                0 -> cameraPrivacyModeInfo =
                        cameraPrivacyModeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraPrivacyModeInfo", "CameraPrivacyModeInfo", reader)
                1 -> didSeamlesslyLogin =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader
                )
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    // TokenRedirectUrl shares the string adapter with ErrorMessage and is stored
                    // in urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
            }
        }
        reader.endObject()
        // CameraPrivacyModeInfo is the only key whose absence is fatal: if it is missing,
        // missingProperty throws even though the rest of the object parsed.
        return SetCameraPrivacyModeStateResponse(
            cameraPrivacyModeInfo = cameraPrivacyModeInfo ?: throw Util.missingProperty(
                "cameraPrivacyModeInfo", "CameraPrivacyModeInfo", reader
            )
        ).apply {

            // For non-null fields the local stays null when the key was absent, so the elvis keeps
            // the value the constructor already set; for example, a response without TokenStatus
            // keeps its default tokenStatus.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (isErrorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (isSeamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (isSelectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (isUrlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, response: SetCameraPrivacyModeStateResponse?) {
        if (response == null) {
            // A null top-level value is rejected here; callers that need null support wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is passed to the writer, including nulls; whether a null name and value
        // pair appears in the output depends on the writer's serializeNulls setting.
        writer.name("CameraPrivacyModeInfo")
        cameraPrivacyModeInfoAdapter.toJson(writer, response.cameraPrivacyModeInfo)

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)

        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)

        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)

        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)

        writer.endObject()
    }
}
