/*
 * Converts GetCategorizedActivityFiltersResponse to and from JSON with a hand-written Moshi
 * adapter. The options table maps nine key names to indexes, and fromJson dispatches on each index
 * to a typed delegate adapter built once in the constructor. The same path covers the catalog, the
 * flag and seven other fields that the response does not declare itself. fromJson keeps values in
 * locals and copies them onto a fresh instance only at the end. toJson always writes all nine keys
 * in one fixed order.
 */
package com.lorvirio.alarmmobile.model.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCategorizedActivityFiltersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCategorizedActivityFiltersResponse>() {
    /**
     * Order matters: selectName returns a key's position in this list, so the when branches 0–8 in
     * fromJson must follow it, and matching is on exact key text, so "success" in lower case gets
     * -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("catalog",
	  "canViewOnlyShowOpenEyeEvents", "DidSeamlesslyLogin", "ErrorMessage", "Success",
	  "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
	  moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
	  moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
	  "tokenStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	  emptySet(), "errorMessage")

    /**
     * Only the Success key is read through the ForceStringToBoolean-qualified adapter;
     * DidSeamlesslyLogin and canViewOnlyShowOpenEyeEvents use the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
	  moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
	  "canViewOnlyShowOpenEyeEvents")

    private val listOfActivityFilterCategoryItemAdapter: JsonAdapter<List<ActivityFilterCategoryItem>> =
	  moshi.adapter(Types.newParameterizedType(List::class.java, ActivityFilterCategoryItem::class.java),
	    emptySet(), "catalog")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetCategorizedActivityFiltersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCategorizedActivityFiltersResponse {
        // For non-null fields a null local means the key was not seen; nullable fields need a
        // separate is*Set flag instead, because null there is a real value distinct from an absent
        // key.
        var catalog: List<ActivityFilterCategoryItem>? = null
        var canViewOnlyShowOpenEyeEvents: Boolean? = null
        var DidSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isErrorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for catalog, either boolean, Success or TokenStatus fails the whole
                // parse with a JsonDataException naming the property and key, rather than falling
                // back to the default.
                0 -> catalog = listOfActivityFilterCategoryItemAdapter.fromJson(reader) ?:
					throw Util.unexpectedNull("catalog", "catalog", reader)
				1 -> canViewOnlyShowOpenEyeEvents = booleanAdapter.fromJson(reader) ?:
					throw Util.unexpectedNull("canViewOnlyShowOpenEyeEvents", "canViewOnlyShowOpenEyeEvents", reader)
                2 -> DidSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: 
					throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // An explicit null is stored and flagged so that it overwrites the instance
                // default; if a key repeats, the last value wins.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: 
					throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: 
					throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The instance is built only after the object has been read completely, so an exception
        // thrown earlier leaves no partly filled result.
        reader.endObject()
        // Each field falls back to the fresh instance's own value, so a missing key keeps its
        // default; for example, {"catalog":[]} gives an empty catalog and a false flag, and
        // errorMessage stays as constructed because isErrorMessageSet stays false.
        return GetCategorizedActivityFiltersResponse().apply {
            this.catalog = catalog ?: this.catalog
	        this.canViewOnlyShowOpenEyeEvents =
				canViewOnlyShowOpenEyeEvents ?: this.canViewOnlyShowOpenEyeEvents
            this.didSeamlesslyLogin = DidSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (isErrorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (isSeamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (isSelectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (isUrlTokenSet) {
                this.urlToken = urlToken
            }

        }
    }

    /**
     * Writing a null response throws, so callers with nullable values must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetCategorizedActivityFiltersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null or a default; urlToken is written under
        // TokenRedirectUrl, the same key fromJson reads it from, so a write followed by a read
        // keeps it.
        writer.beginObject()
        writer.name("catalog")
        listOfActivityFilterCategoryItemAdapter.toJson(writer, value_.catalog)
        writer.name("canViewOnlyShowOpenEyeEvents")
	    booleanAdapter.toJson(writer, value_.canViewOnlyShowOpenEyeEvents)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
	      value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
