/*
 * Turns the signal strength reply to and from JSON by hand with Moshi's streaming reader and
 * writer. The constructor looks up one child adapter per field type. fromJson reads each known
 * name into a local variable, skips unknown names, then builds the data class from its two
 * required fields. After that it copies the inherited reply fields onto the result only when the
 * JSON supplied them, so absent keys keep the values the new instance already has. toJson writes
 * all nine names back in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSignalStrengthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSignalStrengthResponse>() {

    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson
     * depend on that index, so the order of entries and branches must change together. Names not
     * listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SignalStrength",
        "LastUpdateUTCTimestamp",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * Reused for both SignalStrength and TokenStatus; the last argument only names the property in
     * Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "signalStrength")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "lastUpdateUtcTimestamp")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which may be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation, not the plain Boolean adapter, so Success is read differently from
     * DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * 47 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters, the class
     * name 25 and ")" 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetSignalStrengthResponse").append(')')
    }

    /**
     * Fields are held as nullable locals until the end because the object cannot be built before
     * both required fields are known.
     */
    override fun fromJson(reader: JsonReader): GetSignalStrengthResponse {
        var signalStrength: Int? = null
        var lastUpdateUtcTimestamp: Long? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The *Set flags tell "key present with JSON null" apart from "key absent". With
        // ErrorMessage: null the result gets null; without the key it keeps its existing value.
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
            when (reader.selectName(options)) {
                // JSON null for a non-null field fails at once with the Kotlin and JSON names; a
                // missing key is caught only after the loop.
                0 -> signalStrength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signalStrength", "SignalStrength", reader)
                1 -> lastUpdateUtcTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateUtcTimestamp", "LastUpdateUTCTimestamp", reader)
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // TokenStatus lands in the tokenStatus property, and TokenRedirectUrl lands in
                // urlToken.
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is positioned after this object for any
        // enclosing parser.
        reader.endObject()
        // Only SignalStrength and LastUpdateUTCTimestamp are constructor parameters. A reply
        // without either fails with missingProperty even if every other field is present.
        val result = GetSignalStrengthResponse(
            signalStrength = signalStrength ?: throw Util.missingProperty("signalStrength", "SignalStrength", reader),
            lastUpdateUtcTimestamp = lastUpdateUtcTimestamp ?: throw Util.missingProperty("lastUpdateUtcTimestamp", "LastUpdateUTCTimestamp", reader)
        )
        // For non-null fields a null local means the key was absent, so the instance's current
        // value is written back unchanged.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    /**
     * Every field is written, including nulls, which the nullable adapters emit as JSON null. A
     * null root value is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GetSignalStrengthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SignalStrength")
        intAdapter.toJson(writer, value.signalStrength)
        writer.name("LastUpdateUTCTimestamp")
        longAdapter.toJson(writer, value.lastUpdateUtcTimestamp)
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
