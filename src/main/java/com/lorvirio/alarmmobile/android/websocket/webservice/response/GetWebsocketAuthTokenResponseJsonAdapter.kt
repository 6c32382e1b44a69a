/*
 * Reads the reply to the websocket token request into a GetWebsocketAuthTokenResponse and writes
 * one back. While reading, the common reply fields go straight onto a first object made with the
 * no-argument constructor, and the three socket fields are held in locals. After the object ends,
 * a second object is built from those locals and the common fields are copied onto it.
 * AlarmSocketManager then reads its tokenStatus, endpoint, authToken and authTokenVersion to
 * decide whether to connect.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetWebsocketAuthTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetWebsocketAuthTokenResponse>() {
    /**
     * The index of each name is what selectName returns, so the branch numbers in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
            "AuthToken",
            "AuthTokenVersion",
            "EndPoint")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tokenStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success is read through the adapter Moshi holds for the ForceStringToBoolean qualifier, not
     * the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("GetWebsocketAuthTokenResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetWebsocketAuthTokenResponse {
        // This object only gathers the common fields; it is not the one returned.
        val base = GetWebsocketAuthTokenResponse()
        var authToken: String? = null
        var authTokenVersion: String? = null
        var endpoint: String? = null
        // result and base name the same object.
        val result = base
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for DidSeamlesslyLogin, Success or TokenStatus throws; a missing key
                // does not.
                0 -> result.didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> result.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                4 -> result.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                5 -> result.tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                // TokenRedirectUrl is stored in urlToken.
                6 -> result.urlToken = nullableStringAdapter.fromJson(reader)
                // AuthToken, AuthTokenVersion and EndPoint stay null when absent or null.
                // AlarmSocketManager treats a null or empty endpoint as no socket.
                7 -> authToken = nullableStringAdapter.fromJson(reader)
                8 -> authTokenVersion = nullableStringAdapter.fromJson(reader)
                9 -> endpoint = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The socket fields are constructor values; the common fields are copied onto the new
        // object. Absent keys keep the defaults.
        return GetWebsocketAuthTokenResponse(authToken, authTokenVersion, endpoint).also {
            // All seven common fields must be copied here. One left out would keep the second
            // object's own initial value instead of what was read.
            it.didSeamlesslyLogin = result.didSeamlesslyLogin
            it.errorMessage = result.errorMessage
            it.isSuccess = result.isSuccess
            it.seamlessLoginData = result.seamlessLoginData
            it.selectedCustomerPermissions = result.selectedCustomerPermissions
            it.tokenStatus = result.tokenStatus
            it.urlToken = result.urlToken
        }
    }

    /**
     * Writes every field under its wire name, with urlToken under TokenRedirectUrl, so a written
     * reply reads back into the same fields. A null value throws.
     */
    override fun toJson(writer: JsonWriter, value: GetWebsocketAuthTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        writer.name("AuthToken")
        nullableStringAdapter.toJson(writer, value.authToken)
        writer.name("AuthTokenVersion")
        nullableStringAdapter.toJson(writer, value.authTokenVersion)
        writer.name("EndPoint")
        nullableStringAdapter.toJson(writer, value.endpoint)
        writer.endObject()
    }
}
