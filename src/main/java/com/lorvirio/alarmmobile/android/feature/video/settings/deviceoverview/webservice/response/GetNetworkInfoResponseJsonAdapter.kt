/*
 * Reads and writes GetNetworkInfoResponse as JSON with Moshi. fromJson walks the object once and
 * matches each key against a fixed list by position. It builds the response from the four network
 * fields, then sets only the base response fields it found. Keys not in the list are skipped.
 * toJson writes all eleven keys in the list's order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetNetworkInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetNetworkInfoResponse>() {

    /**
     * The positions here are the numbers the when branches in fromJson use, so the list and those
     * branches must change together. TokenRedirectUrl maps to the urlToken field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "NetworkName",
        "IsWireless",
        "FrequencyBand",
        "SupportsSignalStrength",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * One nullable string adapter serves the network name, frequency band, error message and
     * redirect URL.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "networkName")

    /**
     * javaObjectType gives the boxed Boolean, whose adapter reads a JSON null as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isWireless")

    /**
     * Boolean::class.java is the primitive type, whose adapter does not accept a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "supportsSignalStrength")

    /**
     * Same type, but it carries the ForceStringToBoolean qualifier, so Moshi uses whichever
     * adapter is registered for that annotation.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetNetworkInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNetworkInfoResponse {
        // The Set flags tell an absent key from an explicit null, which is needed wherever null is
        // a valid value for the field.
        var networkName: String? = null
        var networkNameSet = false
        var isWireless: Boolean? = null
        var isWirelessSet = false
        var frequencyBand: String? = null
        var frequencyBandSet = false
        var supportsSignalStrength: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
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
            // selectName returns the key's index in options, or -1 when the key is not one of
            // them.
            when (reader.selectName(options)) {
                0 -> {
                    networkName = nullableStringAdapter.fromJson(reader)
                    networkNameSet = true
                }
                1 -> {
                    isWireless = nullableBooleanAdapter.fromJson(reader)
                    isWirelessSet = true
                }
                2 -> {
                    frequencyBand = nullableStringAdapter.fromJson(reader)
                    frequencyBandSet = true
                }
                // For SupportsSignalStrength, a null value is an error rather than a fallback to
                // the default.
                3 -> supportsSignalStrength = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsSignalStrength", "SupportsSignalStrength", reader)
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // Success is read through the qualified adapter and must not be null.
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next key, whatever nesting
                    // the unknown value has.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing SupportsSignalStrength defaults to true. For example,
        // {"NetworkName":"Home","IsWireless":true} gives networkName Home, isWireless true,
        // frequencyBand null and supportsSignalStrength true.
        val result = GetNetworkInfoResponse(
            networkName = networkName,
            isWireless = isWireless,
            frequencyBand = frequencyBand,
            supportsSignalStrength = supportsSignalStrength ?: true
        )
        // From here on, each base field is overwritten only when its key was read; otherwise the
        // value the response already had after construction is kept.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // An explicit "ErrorMessage": null clears the message, while an absent key keeps the
        // constructed value.
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetNetworkInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the keys in the options order, using the same adapter for each key as fromJson.
        writer.beginObject()
        writer.name("NetworkName")
        nullableStringAdapter.toJson(writer, value.networkName)
        writer.name("IsWireless")
        nullableBooleanAdapter.toJson(writer, value.isWireless)
        writer.name("FrequencyBand")
        nullableStringAdapter.toJson(writer, value.frequencyBand)
        writer.name("SupportsSignalStrength")
        booleanAdapter.toJson(writer, value.supportsSignalStrength)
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
        // urlToken goes out under TokenRedirectUrl, the name fromJson reads it from.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
