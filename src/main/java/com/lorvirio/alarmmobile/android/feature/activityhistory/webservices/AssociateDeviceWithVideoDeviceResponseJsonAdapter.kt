/*
 * Converts AssociateDeviceWithVideoDeviceResponse between JSON and the object. Reading starts from
 * a fresh instance and sets a mutable property for each recognised key, so fields absent from the
 * JSON keep whatever the no-argument constructor gave them. Writing emits all seven keys in a
 * fixed order and maps urlToken back to TokenRedirectUrl.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssociateDeviceWithVideoDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AssociateDeviceWithVideoDeviceResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Used only for DidSeamlesslyLogin; Success has its own qualified adapter below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi look up a different adapter from the plain
     * Boolean one, so Success may be read differently from DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * TokenStatus is a non-null Int; an explicit null is reported through Util.unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("AssociateDeviceWithVideoDeviceResponse").append(')')
    }

    /** A key read from JSON replaces the field; a missing key keeps the value set at construction. */
    override fun fromJson(reader: JsonReader): AssociateDeviceWithVideoDeviceResponse {
        val result = AssociateDeviceWithVideoDeviceResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                // For the three non-null fields, a JSON null throws instead of keeping the
                // previous value; the four nullable ones simply store null.
                0 -> result.didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> result.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                4 -> result.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                5 -> result.tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                // TokenRedirectUrl lands in urlToken; the JSON name and property name differ.
                6 -> result.urlToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped so extra server fields don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject has to follow the loop, so the reader leaves this object fully consumed before
        // the result is returned.
        reader.endObject()
        return result
    }

    /**
     * Writing never skips a key itself; whether a null value appears depends on the writer's own
     * null handling.
     */
    override fun toJson(writer: JsonWriter, value: AssociateDeviceWithVideoDeviceResponse?) {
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
        // Writing urlToken under TokenRedirectUrl keeps the output readable by fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
