/*
 * Converts GetSsoRedirectUrlResponse to and from JSON with Moshi. fromJson walks the object once
 * and matches each key against the options list by index. It collects each value in a local, and
 * for nullable fields it also records whether the key appeared at all. After the object closes, it
 * builds the response from RedirectUrl and ShowPassword, then overwrites the other properties only
 * for keys that were read. toJson always writes all nine keys in the same order as the options
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSsoRedirectUrlResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSsoRedirectUrlResponse>() {
    /**
     * Index order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RedirectUrl", "ShowPassword",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The trailing name is the property the adapter was first requested for; the adapter itself is
     * shared, e.g. booleanAdapter reads both ShowPassword and DidSeamlesslyLogin.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "redirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showPassword")

    /**
     * Also reads TokenRedirectUrl, which lands in the urlToken property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Success is read by the adapter the
     * Moshi instance has registered for that qualifier, not by the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    /**
     * 47 is the exact length: "GeneratedJsonAdapter(" is 21 characters, the type name 25, and ")"
     * 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetSsoRedirectUrlResponse").append(')') }

    /**
     * An absent key keeps the default; an explicit null throws for the non-null fields.
     */
    override fun fromJson(reader: JsonReader): GetSsoRedirectUrlResponse {
        var redirectUrl: String? = null
        var showPassword: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // A null local cannot tell an absent key from an explicit JSON null, so each nullable
        // field carries a flag that is set once its key was seen.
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
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be consumed before its value can be skipped; skipping only the
                    // value would leave the reader on the name.
                    reader.skipValue()
                }
                // Util.unexpectedNull names both the Kotlin property and the JSON key in the
                // thrown exception.
                0 -> redirectUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectUrl", "RedirectUrl", reader)
                1 -> showPassword = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showPassword", "ShowPassword", reader)
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // An explicit null is kept here and later overwrites the property's default.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // If RedirectUrl or ShowPassword is missing, the constructor gets "" and false. For
        // example, {"ShowPassword":true} yields redirectUrl "" and showPassword true.
        return GetSsoRedirectUrlResponse(
            redirectUrl = redirectUrl ?: "",
            showPassword = showPassword ?: false
        ).apply {
            // With the key absent, the property is assigned its own current value, so the class's
            // initial value survives.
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
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GetSsoRedirectUrlResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RedirectUrl")
        stringAdapter.toJson(writer, value.redirectUrl)
        writer.name("ShowPassword")
        booleanAdapter.toJson(writer, value.showPassword)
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
