/*
 * Converts GetCameraResolutionInfoResponse to and from JSON with Moshi. Only CameraResolutionInfo
 * is a constructor argument and required. The other seven keys map to mutable properties inherited
 * from BaseMwsResponse, which are assigned after construction. fromJson reads the object once into
 * locals, builds the result, and then applies the locals in an apply block. Non-null fields keep
 * the object's existing value when their key is absent. Nullable fields use separate "Set" flags,
 * so an explicit JSON null overwrites the existing value but an absent key leaves it alone. toJson
 * writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCameraResolutionInfoResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetCameraResolutionInfoResponse>() {
    /**
     * Branch numbers in fromJson follow this order, from 0 for "CameraResolutionInfo" to 7 for
     * "TokenRedirectUrl"; note that "Success" feeds isSuccess and "TokenRedirectUrl" feeds
     * urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CameraResolutionInfo", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    private val listOfCameraResolutionInfoAdapter: JsonAdapter<List<CameraResolutionInfo>> =
            moshi.adapter<List<CameraResolutionInfo>>(Types.newParameterizedType(List::class.java,
            CameraResolutionInfo::class.java), emptySet(), "cameraResolutionInfo")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by two keys: ErrorMessage and TokenRedirectUrl both read and write through this one
     * adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * "Success" goes through whatever adapter this Moshi instance has for Boolean with the
     * ForceStringToBoolean qualifier, unlike DidSeamlesslyLogin, which uses the plain
     * booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi
            .adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi
            .adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetCameraResolutionInfoResponse)"

    /**
     * Non-null fields use null to mean not seen; nullable fields cannot, because null is a legal
     * value for them, hence the four extra flags below.
     */
    override fun fromJson(reader: JsonReader): GetCameraResolutionInfoResponse {
        var cameraResolutionInfo: List<CameraResolutionInfo>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var customerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Each flag records that a nullable key was present even if its value was null; e.g.
        // "ErrorMessage": null sets errorMessageSet and later clears any existing errorMessage.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var customerPermissionsSet = false
        var tokenRedirectUrlSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are ignored rather than rejected; skipping both name and value
                    // keeps the reader on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // Required key: an explicit null throws here, not at the missing-property
                    // check.
                    cameraResolutionInfo = listOfCameraResolutionInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cameraResolutionInfo", "CameraResolutionInfo", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    // No null check here: a JSON null is stored as is, and the flag marks the key
                    // as present.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    // A null here throws even though the key itself may be left out without error;
                    // absence and explicit null are handled differently.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    customerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    customerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        reader.endObject()
        // Only the constructor argument is checked for absence; if CameraResolutionInfo never
        // appeared, this throws before any other field is applied.
        val result = GetCameraResolutionInfoResponse(
                cameraResolutionInfo = cameraResolutionInfo ?: throw Util.missingProperty("cameraResolutionInfo", "CameraResolutionInfo", reader)
        )
        return result.apply {
            // The Elvis fallback keeps the value the constructed object already holds when the key
            // was absent; e.g. with no "DidSeamlesslyLogin" key, didSeamlesslyLogin is left
            // unchanged.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // The guard is the presence flag, not a null test, so a present null overwrites while
            // an absent key changes nothing.
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (customerPermissionsSet) {
                this.selectedCustomerPermissions = customerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: GetCameraResolutionInfoResponse?) {
        // Null is rejected rather than written; callers that need null output must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CameraResolutionInfo")
        listOfCameraResolutionInfoAdapter.toJson(writer, value.cameraResolutionInfo)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // A null errorMessage is passed to the writer, whose serializeNulls setting decides
        // whether the key appears with null or is dropped.
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // "Success" is written through the same qualified adapter that fromJson reads it with, so
        // both directions use one format.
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
