/*
 * Converts SeamlessLoginData to and from a JSON object with eight keys. fromJson creates a default
 * SeamlessLoginData first and assigns each recognised key onto it as soon as it is read, so there
 * is no separate build step and no missing-property error. The three integer keys reject an
 * explicit null; the strings, the permission list and the enterprise properties accept null.
 * toJson writes all eight keys in the options order.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeamlessLoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<SeamlessLoginData>() {

    /**
     * Indices 0 to 7 are the branch numbers in fromJson; the keys are in alphabetical order, the
     * same order toJson writes them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AccountSetupUrl",
        "ClientVersionStatus",
        "CustomerPermissions",
        "DefaultCustomerId",
        "EnterpriseProperties",
        "LoginResult",
        "NewVersionDownloadUrl",
        "SessionToken"
    )

    /**
     * Shared by AccountSetupUrl, NewVersionDownloadUrl and SessionToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountSetupUrl")

    /**
     * Shared by ClientVersionStatus, DefaultCustomerId and LoginResult.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "clientVersionStatus")

    /**
     * Each element is read by whatever adapter moshi supplies for CustomerPermissionItem, so an
     * exception from one element ends the whole read.
     */
    private val nullableListOfCustomerPermissionItemAdapter: JsonAdapter<List<CustomerPermissionItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CustomerPermissionItem::class.java), emptySet(), "customerPermissions"
    )

    private val nullableEnterprisePropertiesAdapter: JsonAdapter<EnterpriseProperties?> =
        moshi.adapter(EnterpriseProperties::class.java, emptySet(), "enterpriseProperties")

    /**
     * 39 is the exact label length: 21 for the prefix, 17 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SeamlessLoginData").append(')')
    }

    override fun fromJson(reader: JsonReader): SeamlessLoginData {
        // Fields are set as they are read. An exception partway through returns nothing, and a
        // repeated key overwrites the earlier value: {"LoginResult": 1, "LoginResult": 2} gives
        // loginResult 2.
        val result = SeamlessLoginData()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.accountSetupUrl = nullableStringAdapter.fromJson(reader)
                1 -> result.clientVersionStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientVersionStatus", "ClientVersionStatus", reader)
                // An explicit null sets customerPermissions to null, the same as leaving the key
                // out.
                2 -> result.customerPermissions = nullableListOfCustomerPermissionItemAdapter.fromJson(reader)
                3 -> result.defaultCustomerId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("defaultCustomerId", "DefaultCustomerId", reader)
                4 -> result.enterpriseProperties = nullableEnterprisePropertiesAdapter.fromJson(reader)
                5 -> result.loginResult = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("loginResult", "LoginResult", reader)
                6 -> result.newVersionDownloadUrl = nullableStringAdapter.fromJson(reader)
                7 -> result.sessionToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor defaults: 0 for the numbers, null for the rest.
        return result
    }

    /**
     * Null-valued properties are still named; whether they appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SeamlessLoginData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AccountSetupUrl")
        nullableStringAdapter.toJson(writer, value.accountSetupUrl)
        writer.name("ClientVersionStatus")
        intAdapter.toJson(writer, value.clientVersionStatus)
        writer.name("CustomerPermissions")
        nullableListOfCustomerPermissionItemAdapter.toJson(writer, value.customerPermissions)
        writer.name("DefaultCustomerId")
        intAdapter.toJson(writer, value.defaultCustomerId)
        writer.name("EnterpriseProperties")
        nullableEnterprisePropertiesAdapter.toJson(writer, value.enterpriseProperties)
        writer.name("LoginResult")
        intAdapter.toJson(writer, value.loginResult)
        writer.name("NewVersionDownloadUrl")
        nullableStringAdapter.toJson(writer, value.newVersionDownloadUrl)
        writer.name("SessionToken")
        nullableStringAdapter.toJson(writer, value.sessionToken)
        writer.endObject()
    }
}
