/*
 * Converts GetRTSListResponse to and from JSON with Moshi. fromJson reads the two constructor
 * fields into locals and every inherited field into a scratch response. It then builds the real
 * response, which needs the first two values up front, and copies the inherited fields across.
 * toJson writes all nine keys in a fixed order. Each key uses a typed sub-adapter obtained once
 * from the Moshi instance when this adapter is created.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for GetRTSListResponse: the card flag and sensor list, then the keys every
 * response carries. Missing keys keep their defaults.
 */
class GetRTSListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetRTSListResponse>() {

    /**
     * selectName returns the index of the matched name in this list, and the branches 0 to 8 in
     * fromJson depend on this exact order. An unknown key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ShowRemoteTempSensorMobileAppCard",
        "RemoteTemperatureSensors", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Serves both non-null boolean keys, "ShowRemoteTempSensorMobileAppCard" and
     * "DidSeamlesslyLogin".
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shouldShowRtsMobileAppCard")
    private val listOfRemoteTemperatureSensorItemAdapter: JsonAdapter<List<RemoteTemperatureSensorItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTemperatureSensorItem::class.java), emptySet(), "rtsList")
    /**
     * Serves both nullable string keys, "ErrorMessage" and "TokenRedirectUrl".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi resolves whatever adapter is
     * registered for that annotation rather than the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetRTSListResponse)"

    override fun fromJson(reader: JsonReader): GetRTSListResponse {
        // These defaults apply when the JSON leaves the keys out: no card and an empty list.
        var showCard = false
        var rtsList: List<RemoteTemperatureSensorItem> = emptyList()
        val base = GetRTSListResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null field fails at once with Moshi's unexpected-null
                // error, which names both the property and the JSON key; the default is not kept.
                0 -> showCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldShowRtsMobileAppCard", "ShowRemoteTempSensorMobileAppCard", reader)
                1 -> rtsList = listOfRemoteTemperatureSensorItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtsList", "RemoteTemperatureSensors", reader)
                2 -> base.didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // Nullable fields accept a JSON null and store it.
                3 -> base.errorMessage = nullableStringAdapter.fromJson(reader)
                4 -> base.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> base.seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                6 -> base.selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                7 -> base.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> base.urlToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Inherited fields whose keys never appeared keep the values the scratch response started
        // with.
        return GetRTSListResponse(showCard, rtsList).apply {
            didSeamlesslyLogin = base.didSeamlesslyLogin
            errorMessage = base.errorMessage
            isSuccess = base.isSuccess
            seamlessLoginData = base.seamlessLoginData
            selectedCustomerPermissions = base.selectedCustomerPermissions
            tokenStatus = base.tokenStatus
            urlToken = base.urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value: GetRTSListResponse?) {
        // Null values are rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the same key names that fromJson reads, so a written response reads back to the
        // same values as long as each sub-adapter round-trips.
        writer.beginObject()
        writer.name("ShowRemoteTempSensorMobileAppCard")
        booleanAdapter.toJson(writer, value.shouldShowRtsMobileAppCard)
        writer.name("RemoteTemperatureSensors")
        listOfRemoteTemperatureSensorItemAdapter.toJson(writer, value.rtsList)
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
