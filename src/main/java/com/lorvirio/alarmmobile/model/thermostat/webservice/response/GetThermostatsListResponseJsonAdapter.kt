/*
 * Converts between the thermostats-list web response JSON and GetThermostatsListResponse objects
 * in both directions, using one nested Moshi adapter per value type, each created once per adapter
 * instance. fromJson walks the object key by key and matches names against a fixed option table.
 * It then builds the response through its primary constructor or, when any of the first three
 * constructor values is missing, through the reflective defaults constructor driven by a bit mask.
 * The remaining fields are assigned onto the built object afterwards, so absent keys keep the
 * object's own defaults. toJson writes all ten keys in a fixed order.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetThermostatsListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetThermostatsListResponse>() {
    /**
     * The position of each name here is the number matched by the when in fromJson, so reordering
     * or inserting a name shifts every branch and both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ThermostatsList",
            "RemoteTempSensorsList", "ShowRemoteTempSensorMobileAppCard", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument to each moshi.adapter call is the property name Moshi puts in its error
     * messages; it does not change which JSON key is read.
     */
    private val listOfThermostatItemAdapter: JsonAdapter<List<ThermostatItem>> =
            moshi.adapter<List<ThermostatItem>>(Types.newParameterizedType(List::class.java,
            ThermostatItem::class.java), emptySet(), "thermostatsList")

    private val listOfRemoteTemperatureSensorItemAdapter:
            JsonAdapter<List<RemoteTemperatureSensorItem>> =
            moshi.adapter<List<RemoteTemperatureSensorItem>>(Types.newParameterizedType(List::class.
            java, RemoteTemperatureSensorItem::class.java), emptySet(), "remoteTemperatureSensorsList")

    /**
     * Shared by ShowRemoteTempSensorMobileAppCard and DidSeamlesslyLogin, which are both read and
     * written with it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.
            adapter(Boolean::class.java,
            emptySet(), "showRemoteTempSensorMobileAppCard")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns whichever adapter the
     * configured instance has for that qualifier rather than its plain Boolean adapter; only the
     * Success key goes through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetThermostatsListResponse>? = null

    /**
     * Capacity 48 is the exact length of the resulting text,
     * GeneratedJsonAdapter(GetThermostatsListResponse).
     */
    override fun toString(): String =
            buildString(48) {
                append("GeneratedJsonAdapter(")
                append("GetThermostatsListResponse")
                append(')')
            }

    override fun fromJson(reader: JsonReader): GetThermostatsListResponse {
        var thermostatsList: List<ThermostatItem>? = null
        // Starts with all 32 bits set; bits 0, 1 and 2 are cleared when ThermostatsList,
        // RemoteTempSensorsList and ShowRemoteTempSensorMobileAppCard are read, so a bit still set
        // later tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        var remoteTemperatureSensorsList: List<RemoteTemperatureSensorItem>? = null
        // Starts as false rather than null so the primitive boolean slot of the reflective
        // constructor always receives a value; when the key is absent, bit 2 of mask0 makes the
        // constructor ignore it.
        var showRemoteTempSensorMobileAppCard: Boolean? = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Flags like this one separate a key sent as JSON null from a key that is absent, since
        // both leave the local value null.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails parsing instead of being stored, so a cleared mask
                    // bit always means a non-null list.
                    thermostatsList = listOfThermostatItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("thermostatsList",
                            "ThermostatsList", reader)
                    // 0xfffffffe clears only bit 0, so a starting mask0 of -1 becomes 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    remoteTemperatureSensorsList =
                            listOfRemoteTemperatureSensorItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("remoteTemperatureSensorsList",
                            "RemoteTempSensorsList", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    showRemoteTempSensorMobileAppCard = booleanAdapter.fromJson(reader)
                    if (showRemoteTempSensorMobileAppCard == null) {
                        throw Util.unexpectedNull("showRemoteTempSensorMobileAppCard", "ShowRemoteTempSensorMobileAppCard", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // DidSeamlesslyLogin is not a constructor parameter, so reading it touches no
                    // mask bit; it is applied after construction.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                9 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means exactly bits 0 to 2 were cleared, so all three constructor values
        // arrived and the primary constructor can be called directly; if only ThermostatsList
        // arrived, mask0 is 0xfffffffe and the reflective path runs with bits 1 and 2 set.
        val result = if (mask0 == 0xfffffff8.toInt()) {
            GetThermostatsListResponse(
                thermostatsList as List<ThermostatItem>,
                remoteTemperatureSensorsList as List<RemoteTemperatureSensorItem>,
                showRemoteTempSensorMobileAppCard!!)
        } else {
            // The lookup names the Kotlin defaults constructor: the three declared parameters, an
            // int mask and the marker type, and the marker argument is passed as null.
            val localConstructor: Constructor<GetThermostatsListResponse> = this.constructorRef
                    ?: GetThermostatsListResponse::class.java.getDeclaredConstructor(
                            List::class.java,
                            List::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Call the synthetic constructor with positional arguments and the constructor marker.
            localConstructor.newInstance(
                    thermostatsList,
                    remoteTemperatureSensorsList,
                    showRemoteTempSensorMobileAppCard,
                    mask0,
                    null)
        }.apply {
            // Boolean and Int fields keep the object's defaults when their keys are absent,
            // because only a non-null parsed value replaces them.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Nullable fields use their Set flags instead, so an explicit JSON null overwrites the
            // default with null while an absent key leaves it alone.
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // The TokenRedirectUrl key is stored in urlToken, and toJson reads it back from
                // there.
                this.urlToken = tokenRedirectUrl
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetThermostatsListResponse?) {
        // Only non-null values are accepted; wrapping this adapter with nullSafe lets Moshi handle
        // null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the same order as the options table, whatever keys
        // the source JSON carried.
        writer.beginObject()
        writer.name("ThermostatsList")
        listOfThermostatItemAdapter.toJson(writer, value.thermostatsList)
        writer.name("RemoteTempSensorsList")
        listOfRemoteTemperatureSensorItemAdapter.toJson(writer, value.remoteTemperatureSensorsList)
        writer.name("ShowRemoteTempSensorMobileAppCard")
        booleanAdapter.toJson(writer, value.showRemoteTempSensorMobileAppCard)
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
