/*
 * Reads and writes DeleteSmartArmingRuleResponse as JSON for Moshi, mapping the seven shared base
 * fields to their wire names. fromJson matches each key against one options table and collects the
 * values into locals. Only then does it copy them onto a fresh response, so keys may arrive in any
 * order. Non-null fields and nullable fields follow different rules for absent keys, as the
 * comments below show.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeleteSmartArmingRuleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteSmartArmingRuleResponse>() {
    /**
     * The order here sets the indexes used in the when branches of fromJson and must stay in step
     * with them; TokenRedirectUrl fills the urlToken field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * The last argument is the field name Moshi shows in its error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Serves both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success goes through whatever adapter
     * is registered for that annotation rather than the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteSmartArmingRuleResponse)"

    override fun fromJson(reader: JsonReader): DeleteSmartArmingRuleResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags record that a nullable key was present, so an explicit null can be told
        // apart from a missing key.
        var errorMessageSet = 0
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var urlTokenSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, because the field cannot hold null.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = 1
                }
                -1 -> {
                    // A key not in options gives -1; its name and value are skipped so the reader
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing non-null key keeps the default of the new object, while a nullable key that
        // was present, even as null, replaces it. For example,
        // {"Success":true,"ErrorMessage":null} sets isSuccess to true and errorMessage to null and
        // leaves didSeamlesslyLogin and tokenStatus at their defaults.
        return DeleteSmartArmingRuleResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet != 0) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet != 0) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet != 0) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet != 0) this.urlToken = urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeleteSmartArmingRuleResponse?) {
        // Null cannot be written by this adapter; callers wrap it in nullSafe for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written under the same wire name that fromJson reads, in options order,
        // so the output parses back through this adapter.
        writer.beginObject()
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
