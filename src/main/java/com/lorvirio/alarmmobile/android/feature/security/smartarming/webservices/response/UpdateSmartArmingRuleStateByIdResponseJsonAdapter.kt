/*
 * Converts between JSON and UpdateSmartArmingRuleStateByIdResponse, reading and writing nine
 * PascalCase keys through one sub-adapter per value type, all fetched from the Moshi instance at
 * construction. fromJson matches each key by index against the options table and buffers each
 * value in a local. It then builds the response with its no-argument constructor and copies over
 * only what the JSON supplied, so absent keys keep the class defaults. Nullable fields track
 * presence with flags so that an explicit JSON null still overwrites a default, while non-null
 * fields reject JSON null with an error.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateSmartArmingRuleStateByIdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSmartArmingRuleStateByIdResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns and that the when
     * branches in fromJson match, so inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SmartArmingRuleItem",
            "FormerRuleId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val nullableSmartArmingRuleItemAdapter: JsonAdapter<SmartArmingRuleItem?> = moshi.adapter(SmartArmingRuleItem::class.java,
            emptySet(), "smartArmingRuleItem")

    /**
     * Shared by FormerRuleId and TokenStatus, since both are read and written as primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "formerRuleId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Likewise shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation instead of the plain boolean one; only the Success key goes through it,
     * on both read and write.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("UpdateSmartArmingRuleStateByIdResponse")
            .append(')') }

    override fun fromJson(reader: JsonReader): UpdateSmartArmingRuleStateByIdResponse {
        var smartArmingRuleItem: SmartArmingRuleItem? = null
        var formerRuleId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var isSmartArmingRuleItemInitialized = false
        var isErrorMessageInitialized = false
        var isSeamlessLoginDataInitialized = false
        var isSelectedCustomerPermissionsInitialized = false
        var isTokenRedirectUrlInitialized = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index in options, or -1 when no name matches.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, so extra fields from the
                    // server do not fail the parse; the name is still pending after a -1 match,
                    // hence both calls.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    smartArmingRuleItem = nullableSmartArmingRuleItemAdapter.fromJson(reader)
                    // Recording presence apart from the value lets a JSON null here clear the
                    // default in result, while a missing key leaves that default untouched.
                    isSmartArmingRuleItemInitialized = true
                }
                1 -> {
                    // A JSON null for this primitive field throws a JsonDataException naming both
                    // the property and the JSON key; only an absent key falls back to the default.
                    formerRuleId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("formerRuleId", "FormerRuleId", reader)

                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin",
                                    "DidSeamlesslyLogin", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageInitialized = true
                }
                4 -> {
                    // Same null rule as the int fields, but the raw value first passes through the
                    // qualified adapter.
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataInitialized = true
                }
                6 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsInitialized = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                }
                8 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    isTokenRedirectUrlInitialized = true
                }
            }
        }
        reader.endObject()

        val result = UpdateSmartArmingRuleStateByIdResponse()

        if (isSmartArmingRuleItemInitialized) {
            result.smartArmingRuleItem = smartArmingRuleItem
        }
        // Example: for {"FormerRuleId":7}, formerRuleId becomes 7, while the local tokenStatus
        // stays null and the property keeps whatever default result already holds.
        result.formerRuleId = formerRuleId ?: result.formerRuleId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (isErrorMessageInitialized) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = success ?: result.isSuccess
        if (isSeamlessLoginDataInitialized) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (isSelectedCustomerPermissionsInitialized) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (isTokenRedirectUrlInitialized) {
            // The JSON key TokenRedirectUrl maps to the property urlToken, and toJson reverses the
            // same mapping.
            result.urlToken = tokenRedirectUrl
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: UpdateSmartArmingRuleStateByIdResponse?) {
        // A null response is rejected here; callers that must write null need the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, nullable ones included; whether null values
        // actually appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("SmartArmingRuleItem")
        nullableSmartArmingRuleItemAdapter.toJson(writer, value.smartArmingRuleItem)
        writer.name("FormerRuleId")
        intAdapter.toJson(writer, value.formerRuleId)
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
