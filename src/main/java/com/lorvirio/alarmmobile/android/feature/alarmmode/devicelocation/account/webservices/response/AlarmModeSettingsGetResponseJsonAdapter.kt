/*
 * Reads and writes the alarm mode settings reply using Moshi. Five keys are the response's
 * constructor parameters (Settings, Address, SystemName, EnrolledDevices and
 * HomeFenceHasLowGeoAccuracy), and each may be absent and then takes the class's default. Seven
 * shared reply fields are set on the built object afterwards. fromJson reads every known key into
 * locals and skips unknown keys. It then builds the object through the primary or the reflective
 * defaults constructor, chosen by a bit mask, and finally copies the seven extra fields over.
 * toJson writes all twelve keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeSettingsGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeSettingsGetResponse>() {

    /**
     * The index of each name is what selectName returns: 0 to 4 are the constructor keys and 5 to
     * 11 the reply fields. TokenRedirectUrl is stored in urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Settings",
        "Address",
        "SystemName",
        "EnrolledDevices",
        "HomeFenceHasLowGeoAccuracy",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * Delegates the Settings object to whichever adapter Moshi holds for that model.
     */
    private val alarmModeAccountLocationSharingSettingsModelAdapter: JsonAdapter<AlarmModeAccountLocationSharingSettingsModel> =
        moshi.adapter(AlarmModeAccountLocationSharingSettingsModel::class.java, emptySet(), "alarmModeAccountLocationSharingSettingsModel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")

    private val listOfAlarmModeAccountEnrolledDeviceModelAdapter: JsonAdapter<List<AlarmModeAccountEnrolledDeviceModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlarmModeAccountEnrolledDeviceModel::class.java), emptySet(), "enrolledDevices")

    /**
     * HomeFenceHasLowGeoAccuracy and DidSeamlesslyLogin both use this one adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "homeFenceHasLowGeoAccuracy")

    /**
     * ErrorMessage and TokenRedirectUrl share this adapter. Unlike stringAdapter, its result may
     * be null for an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read through the adapter Moshi registers for the ForceStringToBoolean qualifier,
     * not the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Caches the reflective constructor across replies. Concurrent first calls may each look it
     * up, and each finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmModeSettingsGetResponse>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AlarmModeSettingsGetResponse").append(')')
    }

    /**
     * When a key repeats, the later value wins, and its bit or flag ends up set either way.
     */
    override fun fromJson(reader: JsonReader): AlarmModeSettingsGetResponse {
        var alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel? = null
        var address: String? = null
        var systemName: String? = null
        var enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel>? = null
        var homeFenceHasLowGeoAccuracy: Boolean? = false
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
        // Bits 0 to 4 track the five constructor keys. Each starts set and is cleared when its key
        // is read. The seven reply fields track presence through a null local or a separate Set
        // flag instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any constructor key throws a JsonDataException
                    // instead of falling back to the default.
                    alarmModeAccountLocationSharingSettingsModel = alarmModeAccountLocationSharingSettingsModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmModeAccountLocationSharingSettingsModel", "Settings", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "Address", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    systemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemName", "SystemName", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    enrolledDevices = listOfAlarmModeAccountEnrolledDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrolledDevices", "EnrolledDevices", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    homeFenceHasLowGeoAccuracy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeFenceHasLowGeoAccuracy", "HomeFenceHasLowGeoAccuracy", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                // For reply fields that can't be null, the null local itself means the key wasn't
                // seen, since a JSON null would already have thrown.
                5 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                6 -> {
                    // Nullable fields need the Set flag: an explicit JSON null must overwrite the
                    // object's value, while an absent key must leave that value alone.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                7 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                8 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                9 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                10 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                11 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: AlarmModeSettingsGetResponse
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, meaning all five constructor keys arrived.
        // For example, a reply with only Settings, Address and SystemName leaves bits 3 and 4 set,
        // giving 0xfffffff8. The else branch then runs, and EnrolledDevices and
        // HomeFenceHasLowGeoAccuracy take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            result = AlarmModeSettingsGetResponse(
                alarmModeAccountLocationSharingSettingsModel = alarmModeAccountLocationSharingSettingsModel as AlarmModeAccountLocationSharingSettingsModel,
                address = address as String,
                systemName = systemName as String,
                enrolledDevices = enrolledDevices as List<AlarmModeAccountEnrolledDeviceModel>,
                homeFenceHasLowGeoAccuracy = homeFenceHasLowGeoAccuracy as Boolean
            )
        } else {
            // The parameter types are the five properties, then the int mask, then the marker. The
            // constructor found is kept in constructorRef for later replies.
            val localConstructor: Constructor<AlarmModeSettingsGetResponse> = constructorRef ?: AlarmModeSettingsGetResponse::class.java.getDeclaredConstructor(
                AlarmModeAccountLocationSharingSettingsModel::class.java, String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // For each bit still set, the constructor ignores the argument passed and uses that
            // parameter's default.
            result = localConstructor.newInstance(
                alarmModeAccountLocationSharingSettingsModel,
                address,
                systemName,
                enrolledDevices,
                homeFenceHasLowGeoAccuracy,
                mask0,
                null
            )
        }
        // The seven reply fields are set on the built object. When a key is absent, the field
        // keeps whatever value construction gave it, so a reply without Success keeps the object's
        // own isSuccess.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // An explicit JSON null sets errorMessage to null, but a missing key keeps its current
        // value. seamlessLoginData, selectedCustomerPermissions and urlToken follow the same rule
        // below.
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    override fun toJson(writer: JsonWriter, value: AlarmModeSettingsGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all twelve keys in the same order as options.
        writer.beginObject()
        writer.name("Settings")
        alarmModeAccountLocationSharingSettingsModelAdapter.toJson(writer, value.alarmModeAccountLocationSharingSettingsModel)
        writer.name("Address")
        stringAdapter.toJson(writer, value.address)
        writer.name("SystemName")
        stringAdapter.toJson(writer, value.systemName)
        writer.name("EnrolledDevices")
        listOfAlarmModeAccountEnrolledDeviceModelAdapter.toJson(writer, value.enrolledDevices)
        writer.name("HomeFenceHasLowGeoAccuracy")
        booleanAdapter.toJson(writer, value.homeFenceHasLowGeoAccuracy)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // isSuccess is written through the same qualified adapter it was read with.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken goes back out under TokenRedirectUrl, mirroring fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
