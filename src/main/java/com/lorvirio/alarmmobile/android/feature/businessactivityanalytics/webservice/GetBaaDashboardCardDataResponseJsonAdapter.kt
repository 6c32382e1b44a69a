/*
 * Turns a dashboard card reply's JSON object into a GetBaaDashboardCardDataResponse and back.
 * fromJson reads keys in any order into a scratch instance made with the no-argument constructor.
 * It then builds the returned instance from the card group list and copies the seven other
 * properties across from the scratch one. toJson writes the same eight keys in the order of the
 * options table. Each Moshi adapter field is looked up once per adapter instance, and ErrorMessage
 * and TokenRedirectUrl share one String adapter.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for GetBaaDashboardCardDataResponse: the rule groups, then the keys every response
 * carries. Missing keys keep their defaults.
 */
class GetBaaDashboardCardDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetBaaDashboardCardDataResponse>() {

    /**
     * selectName returns a name's position in this table, and the branches in fromJson match on
     * it, so reordering or inserting a name shifts every branch after it. The key TokenRedirectUrl
     * is read into the property urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BaaCardGroups",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val listOfBaaCardGroupAdapter: JsonAdapter<List<BaaCardGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaaCardGroup::class.java), emptySet(), "baaCardGroups")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success goes through the Boolean adapter that Moshi supplies for the ForceStringToBoolean
     * qualifier, not through booleanAdapter, so its reading and writing follow that qualified
     * adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetBaaDashboardCardDataResponse)"

    override fun fromJson(reader: JsonReader): GetBaaDashboardCardDataResponse {
        // Starts empty, so a reply without BaaCardGroups still yields an empty list; only an
        // explicit JSON null for that key throws.
        var baaCardGroups: List<BaaCardGroup> = emptyList()
        // Scratch holder for the non-list properties. Whatever it holds after the loop, whether
        // read or left at its initial value, is what the result gets.
        val base = GetBaaDashboardCardDataResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> baaCardGroups = listOfBaaCardGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baaCardGroups", "BaaCardGroups", reader)
                1 -> base.didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // A JSON null here does set errorMessage to null, unlike the non-null keys, which
                // throw.
                2 -> base.errorMessage = nullableStringAdapter.fromJson(reader)
                3 -> base.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> base.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                5 -> base.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                6 -> base.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> base.urlToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in the table are skipped together with their values, so extra
                    // fields in the reply are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The returned object is a second instance built with the list. The seven copies below
        // carry over what the loop stored in base, so a property assigned on base but not copied
        // here would be lost.
        return GetBaaDashboardCardDataResponse(baaCardGroups).apply {
            didSeamlesslyLogin = base.didSeamlesslyLogin
            errorMessage = base.errorMessage
            isSuccess = base.isSuccess
            seamlessLoginData = base.seamlessLoginData
            selectedCustomerPermissions = base.selectedCustomerPermissions
            tokenStatus = base.tokenStatus
            urlToken = base.urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value: GetBaaDashboardCardDataResponse?) {
        if (value == null) {
            // A null response can't be written; callers need the nullSafe wrapper to emit JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call. For a null property the nullable adapters emit JSON
        // null, which the writer keeps or drops along with its name according to its
        // serializeNulls setting.
        writer.name("BaaCardGroups")
        listOfBaaCardGroupAdapter.toJson(writer, value.baaCardGroups)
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
