/*
 * Converts GetAlarmModeDeviceLocationsResponse to and from JSON. Seven keys, from HomeLocation to
 * AllowDeviceLocationSharing, are constructor parameters with defaults. Each one read clears its
 * bit in a mask, and the mask picks between the ordinary constructor and Kotlin's synthetic
 * default-argument constructor. The remaining seven response keys are assigned to the built object
 * afterwards, with Set flags separating an explicit null from an absent nullable key. Writing
 * emits all fourteen keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.HomeLocation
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

class GetAlarmModeDeviceLocationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetAlarmModeDeviceLocationsResponse>() {

    /**
     * Indexes 0 to 6 are the constructor parameters and match mask bits 0 to 6. Indexes 7 to 13
     * are set after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "HomeLocation",
        "Devices",
        "DistanceUnit",
        "NumOfDevicesAtHome",
        "DeviceSummaryState",
        "HomeFenceHasLowGeoAccuracy",
        "AllowDeviceLocationSharing",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    private val homeLocationAdapter: JsonAdapter<HomeLocation> =
        moshi.adapter(HomeLocation::class.java, emptySet(), "homeLocation")

    /**
     * Devices is read as a List of AlarmModeDeviceLocation through a parameterised type, so
     * element conversion goes to whichever adapter Moshi holds for that element type.
     */
    private val listOfAlarmModeDeviceLocationAdapter: JsonAdapter<List<AlarmModeDeviceLocation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlarmModeDeviceLocation::class.java), emptySet(), "alarmModeDeviceLocations")

    /**
     * One Int adapter serves DistanceUnit, NumOfDevicesAtHome, DeviceSummaryState and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "distanceUnit")

    /**
     * One plain Boolean adapter serves HomeFenceHasLowGeoAccuracy, AllowDeviceLocationSharing and
     * DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "homeFenceHasLowGeoAccuracy")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Caches the synthetic constructor after its first reflective lookup. It is volatile so that
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<GetAlarmModeDeviceLocationsResponse>? = null

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetAlarmModeDeviceLocationsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAlarmModeDeviceLocationsResponse {
        var homeLocation: HomeLocation? = null
        var alarmModeDeviceLocations: List<AlarmModeDeviceLocation>? = null
        // Primitive locals start at 0 or false rather than null because the synthetic constructor
        // takes int and boolean parameters, and newInstance cannot pass null into a primitive
        // slot. When the key is absent, the constructor ignores the passed value and uses its
        // default.
        var distanceUnit: Int? = 0
        var numOfDevicesAtHome: Int? = 0
        var deviceSummaryStateEnum: Int? = 0
        var homeFenceHasLowGeoAccuracy: Boolean? = false
        var allowDeviceLocationSharing: Boolean? = false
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
        // Bits 0 to 6 stand for the seven constructor parameters. A set bit tells the synthetic
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here. A missing key leaves bit 0 set, so the default
                    // applies instead.
                    homeLocation = homeLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeLocation", "HomeLocation", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    alarmModeDeviceLocations = listOfAlarmModeDeviceLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmModeDeviceLocations", "Devices", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    distanceUnit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceUnit", "DistanceUnit", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    numOfDevicesAtHome = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numOfDevicesAtHome", "NumOfDevicesAtHome", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    deviceSummaryStateEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceSummaryStateEnum", "DeviceSummaryState", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    homeFenceHasLowGeoAccuracy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeFenceHasLowGeoAccuracy", "HomeFenceHasLowGeoAccuracy", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    allowDeviceLocationSharing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowDeviceLocationSharing", "AllowDeviceLocationSharing", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                // Unlike keys 0 to 6, the keys from here on touch no mask bit, because they are
                // not constructor parameters.
                7 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                8 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The Set flag separates an explicit null, which overwrites the property, from
                    // an absent key, which keeps the object's value.
                    errorMessageSet = true
                }
                9 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                10 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                11 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                12 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                13 -> {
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
        val result: GetAlarmModeDeviceLocationsResponse
        // 0xffffff80 is -1 with bits 0 to 6 cleared, so all seven constructor keys were read. For
        // example, JSON with only HomeLocation and Devices gives 0xfffffffc. That is not a match,
        // so it takes the synthetic path below with five defaults.
        if (mask0 == 0xffffff80.toInt()) {
            // The casts cannot fail here, because each bit is cleared only after a non-null value
            // was stored in its local.
            result = GetAlarmModeDeviceLocationsResponse(
                homeLocation = homeLocation as HomeLocation,
                alarmModeDeviceLocations = alarmModeDeviceLocations as List<AlarmModeDeviceLocation>,
                distanceUnit = distanceUnit as Int,
                numOfDevicesAtHome = numOfDevicesAtHome as Int,
                deviceSummaryStateEnum = deviceSummaryStateEnum as Int,
                homeFenceHasLowGeoAccuracy = homeFenceHasLowGeoAccuracy as Boolean,
                allowDeviceLocationSharing = allowDeviceLocationSharing as Boolean
            )
        } else {
            // Parameter types must match the synthetic constructor exactly: the seven declared
            // types, an int mask and the DefaultConstructorMarker type. Any change to the class's
            // constructor needs the same change here.
            val localConstructor: Constructor<GetAlarmModeDeviceLocationsResponse> = constructorRef ?: GetAlarmModeDeviceLocationsResponse::class.java.getDeclaredConstructor(
                HomeLocation::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Passing mask0 lets the constructor substitute defaults for each parameter whose bit
            // is still set. The trailing null fills the marker slot.
            result = localConstructor.newInstance(
                homeLocation,
                alarmModeDeviceLocations,
                distanceUnit,
                numOfDevicesAtHome,
                deviceSummaryStateEnum,
                homeFenceHasLowGeoAccuracy,
                allowDeviceLocationSharing,
                mask0,
                null
            )
        }
        // These are assigned after construction, so an absent key leaves whatever value the class
        // initialises these properties to.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetAlarmModeDeviceLocationsResponse?) {
        // Throws for a null value; callers writing nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written every time, in the order of the options list.
        // TokenRedirectUrl carries urlToken.
        writer.beginObject()
        writer.name("HomeLocation")
        homeLocationAdapter.toJson(writer, value.homeLocation)
        writer.name("Devices")
        listOfAlarmModeDeviceLocationAdapter.toJson(writer, value.alarmModeDeviceLocations)
        writer.name("DistanceUnit")
        intAdapter.toJson(writer, value.distanceUnit)
        writer.name("NumOfDevicesAtHome")
        intAdapter.toJson(writer, value.numOfDevicesAtHome)
        writer.name("DeviceSummaryState")
        intAdapter.toJson(writer, value.deviceSummaryStateEnum)
        writer.name("HomeFenceHasLowGeoAccuracy")
        booleanAdapter.toJson(writer, value.homeFenceHasLowGeoAccuracy)
        writer.name("AllowDeviceLocationSharing")
        booleanAdapter.toJson(writer, value.allowDeviceLocationSharing)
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
