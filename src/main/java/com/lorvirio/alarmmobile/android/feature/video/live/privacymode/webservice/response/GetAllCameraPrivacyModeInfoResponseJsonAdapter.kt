/*
 * Converts between JSON and GetAllCameraPrivacyModeInfoResponse without reflection. The
 * constructor asks the given Moshi for one adapter per field type. fromJson walks the object key
 * by key and keeps each value in a local. It then builds the response from the required list and
 * copies the other values onto it. toJson writes the same eight keys back. fromJson's branch
 * numbers rely on the key order in options, so both must change together.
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
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetAllCameraPrivacyModeInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAllCameraPrivacyModeInfoResponse>() {

    private val options: JsonReader.Options
    private val listOfCameraPrivacyModeInfoAdapter: JsonAdapter<List<CameraPrivacyModeInfo>>
    private val booleanAdapter: JsonAdapter<Boolean>
    /**
     * Shared by ErrorMessage and TokenRedirectUrl. A JSON null there is accepted and comes back as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String>
    /**
     * Looked up with the ForceStringToBoolean qualifier, so the Success key uses whatever adapter
     * is registered for that qualifier rather than the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean>
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData>
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem>
    private val intAdapter: JsonAdapter<Int>

    init {
        // Each name's position is what selectName returns: AllCameraPrivacyModeInfo is 0 and
        // TokenRedirectUrl is 7. Any key not listed gives -1.
        options = JsonReader.Options.of(*arrayOf("AllCameraPrivacyModeInfo", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"))
        listOfCameraPrivacyModeInfoAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, CameraPrivacyModeInfo::class.java), setOf<Annotation>(), "allCameraPrivacyModeInfo")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, setOf<Annotation>(), "didSeamlesslyLogin")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "errorMessage")
        booleanAtForceStringToBooleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
        nullableSeamlessLoginDataAdapter = moshi.adapter(SeamlessLoginData::class.java, emptySet<Annotation>(), "seamlessLoginData")
        nullableCustomerPermissionItemAdapter = moshi.adapter(CustomerPermissionItem::class.java, emptySet<Annotation>(), "selectedCustomerPermissions")
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, setOf<Annotation>(), "tokenStatus")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetAllCameraPrivacyModeInfoResponse)"
    }

    /**
     * Keys may arrive in any order. A repeated key runs its branch again, and the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GetAllCameraPrivacyModeInfoResponse {
        reader.beginObject()
        // Every local starts null, so a key that never appeared can be told apart from a parsed
        // value when the object is built.
        var allCameraPrivacyModeInfo: List<CameraPrivacyModeInfo>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // Nullable properties are only applied when their key was present
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var tokenRedirectUrl_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null value fails here, unlike the nullable fields,
                    // which store null.
                    allCameraPrivacyModeInfo = listOfCameraPrivacyModeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allCameraPrivacyModeInfo", "AllCameraPrivacyModeInfo", reader)
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }

                3 -> {
                    // Success is read through the qualified adapter, and a null result is rejected
                    // just as for the other non-null fields.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrl_set = true
                }

                -1 -> {
                    // Example: for {"Extra":{"A":1}}, selectName gives -1, so the name and its
                    // whole value, nested object included, are skipped and the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Only AllCameraPrivacyModeInfo is required, and missingProperty is thrown if it never
        // appeared. Every other field falls back to what the constructor left.
        return GetAllCameraPrivacyModeInfoResponse(allCameraPrivacyModeInfo ?: throw Util.missingProperty("allCameraPrivacyModeInfo", "AllCameraPrivacyModeInfo", reader)).apply {
            // An absent non-null field keeps its existing value. For example, a reply without
            // TokenStatus leaves tokenStatus as the object already had it.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessage_set) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginData_set) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_set) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrl_set) {
                // The JSON key TokenRedirectUrl is stored in urlToken, whose name differs from the
                // key.
                urlToken = tokenRedirectUrl
            }
        }
    }

    /**
     * Writes the keys in the same order as options. Success goes through the qualified adapter,
     * and urlToken is written under TokenRedirectUrl, mirroring fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: GetAllCameraPrivacyModeInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AllCameraPrivacyModeInfo")
        listOfCameraPrivacyModeInfoAdapter.toJson(writer, value_.allCameraPrivacyModeInfo)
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
