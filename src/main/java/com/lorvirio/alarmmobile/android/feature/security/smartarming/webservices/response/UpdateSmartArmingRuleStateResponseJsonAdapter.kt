/*
 * Converts UpdateSmartArmingRuleStateResponse to and from JSON with Moshi. fromJson walks the
 * object's keys once, matches each against a fixed name table, and reads the value with a delegate
 * adapter fetched from Moshi at construction. Only after the object closes are the read values
 * copied onto a default-built response. Non-null fields reject an explicit JSON null, while
 * nullable fields remember whether their key appeared at all. toJson writes all eight keys back
 * through the same delegates, in the table's order.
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

/**
 * All delegate adapters are looked up once, when this adapter is built, and reused for every read
 * and write.
 */
class UpdateSmartArmingRuleStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSmartArmingRuleStateResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsFeatureEnabled",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * The third argument only labels the lookup for Moshi's error messages. This adapter serves
     * TokenStatus alone.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    /**
     * Shared by IsFeatureEnabled and DidSeamlesslyLogin, even though its label names only one of
     * them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl. Both may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success is read with the ForceStringToBoolean qualifier, so it can decode differently from
     * DidSeamlesslyLogin, which uses the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    /**
     * Decodes the nested SeamlessLoginData object with whatever adapter Moshi has registered for
     * that type.
     */
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    /**
     * The 60 is only the builder's starting capacity. The text is always
     * GeneratedJsonAdapter(UpdateSmartArmingRuleStateResponse).
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("UpdateSmartArmingRuleStateResponse")
            .append(')') }

    override fun fromJson(reader: JsonReader): UpdateSmartArmingRuleStateResponse {
        // For the non-null fields, null in these locals means the key never appeared, because an
        // explicit JSON null throws before it can be stored.
        var isFeatureEnabled: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // These flags separate a missing key from an explicit JSON null for nullable fields. A
        // missing key keeps the property's default, while an explicit null overwrites it.
        var isErrorMessageInitialized = false
        var isSeamlessLoginDataInitialized = false
        var isSelectedCustomerPermissionsInitialized = false
        var isTokenRedirectUrlInitialized = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so new server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that appears twice is read twice, and the later value wins.
                0 -> {
                    // An explicit null here throws the JsonDataException that Util.unexpectedNull
                    // builds, naming both the Kotlin property and the JSON key.
                    isFeatureEnabled = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isFeatureEnabled", "IsFeatureEnabled", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin",
                                    "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageInitialized = true
                }
                // The JSON key Success fills the isSuccess property.
                3 -> {
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataInitialized = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsInitialized = true
                }
                // An explicit null TokenStatus throws, just as for the booleans. Only a missing
                // key falls back to the default.
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                }
                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    isTokenRedirectUrlInitialized = true
                }
            }
        }
        // Consumes the closing brace. It must pair with the beginObject above, or the reader is
        // left inside the object.
        reader.endObject()

        // The object is built with its no-arg constructor and then filled in, so any field absent
        // from the JSON keeps its constructor default.
        val result = UpdateSmartArmingRuleStateResponse()

        // The elvis keeps the constructor default when the key was absent. For example, with input
        // {"TokenStatus":2}, only tokenStatus becomes 2 and the other seven properties keep their
        // defaults.
        result.isFeatureEnabled = isFeatureEnabled ?: result.isFeatureEnabled
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // With "ErrorMessage":null, the flag is true and null overwrites the default. With no
        // ErrorMessage key at all, the default stays.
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
            // The JSON key TokenRedirectUrl is stored in urlToken, and toJson writes it back under
            // the same key.
            result.urlToken = tokenRedirectUrl
        }

        return result
    }

    /**
     * Writes every property on each call, in the same order as the options table. Absent or null
     * values are never omitted by this code.
     */
    override fun toJson(writer: JsonWriter, value: UpdateSmartArmingRuleStateResponse?) {
        // Only nullable values are rejected here. Callers that may pass null must use the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsFeatureEnabled")
        booleanAdapter.toJson(writer, value.isFeatureEnabled)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Success is written through the same qualified adapter that reads it, so both directions
        // go through ForceStringToBoolean.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken goes out under TokenRedirectUrl, matching the key fromJson reads it from.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
