/*
 * Reads and writes MobileCredentialAuthenticationResponse as JSON with Moshi. options lists the
 * fourteen JSON names. fromJson matches each name in the object to its index and stores the value
 * through one of the typed adapters built in the constructor. toJson writes every property back
 * under the same names, in the same order. Required properties throw when their value is null,
 * nullable ones accept null, and names outside options are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileCredentialAuthenticationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MobileCredentialAuthenticationResponse>() {
    /**
     * The index of each name is its branch number in fromJson, so inserting or reordering a name
     * means renumbering those branches. Names must match exactly, case included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "GlobalMobileCredentialId",
            "WaveLynxDeviceId",
            "Kmd",
            "CredentialPayload",
            "FirstName",
            "LastName",
            "AuthenticationStatus",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * One adapter per type serves every property of that type. The last argument only names a
     * property in Moshi's message if no adapter is found.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "globalMobileCredentialId")

    /**
     * Shared by every required String property: a JSON null passes through it as null, and the
     * caller turns that null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waveLynxDeviceId")

    /**
     * Reads both AuthenticationStatus and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "authenticationStatusField")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read through the adapter Moshi finds for Boolean qualified with
     * ForceStringToBoolean, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = "GeneratedJsonAdapter(MobileCredentialAuthenticationResponse)"

    override fun fromJson(reader: JsonReader): MobileCredentialAuthenticationResponse {
        // A fresh response on each call; every property starts at the default the class gives it.
        val result = MobileCredentialAuthenticationResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, so "Kmd" gives 2, and
            // returns -1 for any other name.
            when (reader.selectName(options)) {
                0 -> result.globalMobileCredentialId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("globalMobileCredentialId", "GlobalMobileCredentialId", reader)
                1 -> result.waveLynxDeviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waveLynxDeviceId", "WaveLynxDeviceId", reader)
                // For {"Kmd": null}, stringAdapter returns null, so this throws the exception
                // Util.unexpectedNull builds, naming kmd and Kmd, and the whole read fails.
                2 -> result.kmd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kmd", "Kmd", reader)
                3 -> result.credentialPayload = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("credentialPayload", "CredentialPayload", reader)
                4 -> result.firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "FirstName", reader)
                5 -> result.lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "LastName", reader)
                // The raw Int is kept; the presenter logs it, and when setup fails it stores it as
                // the last authentication status.
                6 -> result.authenticationStatusField = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authenticationStatusField", "AuthenticationStatus", reader)
                7 -> result.didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // ErrorMessage may be null or absent without failing the read.
                8 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                9 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                10 -> result.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                11 -> result.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                12 -> result.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                // TokenRedirectUrl is stored in urlToken.
                13 -> result.urlToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // The loop runs until hasNext is false, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()
        // Absent keys keep the defaults of the response.
        return result
    }

    /**
     * A null response is refused here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MobileCredentialAuthenticationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names and order match options, so a written response reads back into the same
        // properties, urlToken included.
        writer.name("GlobalMobileCredentialId")
        longAdapter.toJson(writer, value.globalMobileCredentialId)
        writer.name("WaveLynxDeviceId")
        stringAdapter.toJson(writer, value.waveLynxDeviceId)
        writer.name("Kmd")
        stringAdapter.toJson(writer, value.kmd)
        writer.name("CredentialPayload")
        stringAdapter.toJson(writer, value.credentialPayload)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("LastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("AuthenticationStatus")
        intAdapter.toJson(writer, value.authenticationStatusField)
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
