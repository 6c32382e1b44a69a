/*
 * Reads and writes GetLatestDeviceStatusV2Response as a JSON object with eight keys. fromJson puts
 * the shared keys into a blank response and reads the device id list into a local string. It then
 * builds the real response from that string and copies the shared fields over, because the id list
 * can only be given through the constructor. toJson names the eight keys in the same order that
 * fromJson matches them.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for GetLatestDeviceStatusV2Response: the refreshing device ids, then the keys every
 * response carries. Missing keys keep their defaults.
 */
class GetLatestDeviceStatusV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetLatestDeviceStatusV2Response>() {

    /**
     * selectName returns a key's position in this list, and a name that is not listed gives -1.
     * The when branches in fromJson must therefore keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RefreshingDeviceIdList",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshingDeviceIdListRaw")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, and a JSON null for either is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success goes through whatever adapter
     * Moshi has for that annotation rather than the plain Boolean adapter that DidSeamlesslyLogin
     * uses.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetLatestDeviceStatusV2Response)"

    override fun fromJson(reader: JsonReader): GetLatestDeviceStatusV2Response {
        // Stays empty when RefreshingDeviceIdList is absent, so a reply without that key yields an
        // empty raw list rather than an error.
        var refreshingDeviceIdListRaw = ""
        val base = GetLatestDeviceStatusV2Response()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null throws via Util.unexpectedNull instead of keeping
                // the default. This applies to the ids, DidSeamlesslyLogin, Success and
                // TokenStatus.
                0 -> refreshingDeviceIdListRaw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshingDeviceIdListRaw", "RefreshingDeviceIdList", reader)
                1 -> base.didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> base.errorMessage = nullableStringAdapter.fromJson(reader)
                3 -> base.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> base.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                5 -> base.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                6 -> base.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                // TokenRedirectUrl lands in urlToken.
                7 -> base.urlToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field set on base must also be copied here, or its parsed value is lost. For a
        // missing key this copies base's default.
        return GetLatestDeviceStatusV2Response(refreshingDeviceIdListRaw).apply {
            didSeamlesslyLogin = base.didSeamlesslyLogin
            errorMessage = base.errorMessage
            isSuccess = base.isSuccess
            seamlessLoginData = base.seamlessLoginData
            selectedCustomerPermissions = base.selectedCustomerPermissions
            tokenStatus = base.tokenStatus
            urlToken = base.urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value: GetLatestDeviceStatusV2Response?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RefreshingDeviceIdList")
        // Writes the raw id string exactly as it is held, so fromJson on this output gives back
        // the same text.
        stringAdapter.toJson(writer, value.refreshingDeviceIdListRaw)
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
        // urlToken goes back out under TokenRedirectUrl, mirroring option 7 in fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
