/*
 * Moshi adapter that converts a GetSmartArmingRulesResponse to and from a JSON object with
 * PascalCase keys. fromJson maps each key to an index through the shared options table and reads
 * its value with a delegate adapter. It then assigns the values onto a freshly constructed
 * response, so keys that are absent keep the constructor's defaults. toJson writes back the same
 * eleven keys in the same order, using the same delegates, so one response round-trips under
 * matching names.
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
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * All delegate adapters are resolved from the supplied Moshi once, at construction, and reused for
 * every read and write.
 */
class GetSmartArmingRulesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetSmartArmingRulesResponse>() {
    public override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("GetSmartArmingRulesResponse").append(')')
        }

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it. For example, "Success" is 6. Reordering or inserting a name without
     * renumbering those branches would send values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "PageTitle",
            "Description",
            "SupportsMultipleSchedules",
            "SmartArmingRules",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Shared by PageTitle and Description. The final argument is the property name Moshi uses when
     * describing a failed lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pageTitle",
        )

    /**
     * Shared by SupportsMultipleSchedules and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "supportsMultipleSchedules",
        )

    private val listOfSmartArmingRuleItemAdapter: JsonAdapter<List<SmartArmingRuleItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SmartArmingRuleItem::class.java),
            emptySet(),
            "smartArmingRules",
        )

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which both accept JSON null as a value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Looked up with the ForceStringToBoolean qualifier, so it resolves to whatever adapter is
     * registered for that qualifier rather than the plain boolean one. It is used only for the
     * Success key, for both reading and writing.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "tokenStatus",
        )

    /**
     * The reader must be positioned at the start of an object. Each known key is decoded into a
     * local, and the response object is built only after endObject, so a failure midway returns no
     * partial result.
     */
    override fun fromJson(reader: JsonReader): GetSmartArmingRulesResponse {
        // A null local here means the key was not seen, or for the four nullable keys the value
        // may also be an explicit null.
        var pageTitle: String? = null
        var description: String? = null
        var supportsMultipleSchedules: Boolean? = null
        var smartArmingRules: List<SmartArmingRuleItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate an absent key from an explicit JSON null for the nullable
        // properties. Only a present key overwrites the default.
        var errorMessageSet: Boolean = false
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissionsSet: Boolean = false
        var urlTokenSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For non-null properties, a JSON null is rejected: unexpectedNull builds a
                // JsonDataException naming both the property and the JSON key, and it is thrown.
                0 ->
                    pageTitle =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "pageTitle",
                            "PageTitle",
                            reader,
                        )

                1 ->
                    description =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "description",
                            "Description",
                            reader,
                        )

                2 ->
                    supportsMultipleSchedules =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "supportsMultipleSchedules",
                            "SupportsMultipleSchedules",
                            reader,
                        )

                3 ->
                    smartArmingRules =
                        listOfSmartArmingRuleItemAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "smartArmingRules",
                            "SmartArmingRules",
                            reader,
                        )

                4 ->
                    didSeamlesslyLogin =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader,
                        )

                // The value is stored even if it is null, and the flag records that the key
                // appeared.
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                // Decoded through the qualified adapter, so the accepted input form is decided by
                // that adapter.
                6 ->
                    isSuccess =
                        booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isSuccess",
                            "Success",
                            reader,
                        )

                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                9 ->
                    tokenStatus =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "tokenStatus",
                            "TokenStatus",
                            reader,
                        )

                // The JSON key TokenRedirectUrl is stored in the property urlToken.
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are discarded together with their whole value, including
                    // nested objects or arrays, so new server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-null fields use the parsed value or keep the default. For example, {"PageTitle":"X"}
        // sets pageTitle to "X" and leaves every other property as constructed.
        return GetSmartArmingRulesResponse().apply {
            this.pageTitle = pageTitle ?: this.pageTitle
            this.description = description ?: this.description
            this.supportsMultipleSchedules = supportsMultipleSchedules ?: this.supportsMultipleSchedules
            this.smartArmingRules = smartArmingRules ?: this.smartArmingRules
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Driven by the flag, not by nullness, so {"ErrorMessage":null} does clear
            // errorMessage to null.
            if (errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) this.urlToken = urlToken
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetSmartArmingRulesResponse?,
    ) {
        // A null response cannot be written directly; callers must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the eleven keys is written unconditionally, in the same order as the
        // options table. Nullable properties are passed to their nullable delegates as they are.
        writer.beginObject()
        writer.name("PageTitle")
        stringAdapter.toJson(
            writer,
            value_.pageTitle,
        )
        writer.name("Description")
        stringAdapter.toJson(
            writer,
            value_.description,
        )
        writer.name("SupportsMultipleSchedules")
        booleanAdapter.toJson(
            writer,
            value_.supportsMultipleSchedules,
        )
        writer.name("SmartArmingRules")
        listOfSmartArmingRuleItemAdapter.toJson(
            writer,
            value_.smartArmingRules,
        )
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(
            writer,
            value_.didSeamlesslyLogin,
        )
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(
            writer,
            value_.errorMessage,
        )
        writer.name("Success")
        // Written through the same qualified adapter used for reading, so the output form matches
        // what that adapter produces.
        booleanAtForceStringToBooleanAdapter.toJson(
            writer,
            value_.isSuccess,
        )
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(
            writer,
            value_.seamlessLoginData,
        )
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(
            writer,
            value_.selectedCustomerPermissions,
        )
        writer.name("TokenStatus")
        intAdapter.toJson(
            writer,
            value_.tokenStatus,
        )
        // urlToken goes out under TokenRedirectUrl, mirroring the read mapping.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(
            writer,
            value_.urlToken,
        )
        writer.endObject()
    }
}
