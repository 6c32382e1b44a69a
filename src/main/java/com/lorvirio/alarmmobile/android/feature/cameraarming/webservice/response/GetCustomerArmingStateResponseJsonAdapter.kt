/*
 * Converts GetCustomerArmingStateResponse to and from JSON. The four constructor parameters (the
 * two camera counts, the arming status and the next event) are tracked in mask0. The constructor
 * is called directly when all four were present and through the reflected default-argument
 * constructor when any were absent. The seven properties shared with other replies (login, error,
 * success, permission and token fields) are set on the finished object afterwards, and only when
 * their key appeared, so a missing key leaves the value the object was built with. toJson writes
 * all eleven keys in the order of the options table.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCustomerArmingStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCustomerArmingStateResponse>() {

    /**
     * selectName returns a name's position here, and fromJson's branches 0 to 10 depend on this
     * exact order. TokenRedirectUrl is read into urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "NumberOfArmedCameras",
        "TotalArmingCameras",
        "ArmingStatus",
        "NextEvent",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * One Int adapter reads both camera counts, ArmingStatus and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "numberOfArmedCameras")

    /**
     * A non-null RvmArmingEvent adapter: a JSON null for NextEvent throws instead of being stored.
     */
    private val rvmArmingEventAdapter: JsonAdapter<RvmArmingEvent> =
        moshi.adapter(RvmArmingEvent::class.java, emptySet(), "nextEvent")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Caches the reflected constructor across calls; Volatile lets other threads see it once it is
     * set.
     */
    @Volatile
    private var constructorRef: Constructor<GetCustomerArmingStateResponse>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetCustomerArmingStateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCustomerArmingStateResponse {
        // The counts and status start at 0 only as placeholders. If a key is absent, its mask bit
        // stays set and the constructor uses its own default, not this 0.
        var numberOfArmedCameras: Int? = 0
        var totalArmingCameras: Int? = 0
        var armingStatus: Int? = 0
        var nextEvent: RvmArmingEvent? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // errorMessageSet and the other Set flags record that the key appeared, so an explicit
        // JSON null can be told apart from an absent key. For the non-null Boolean and Int locals,
        // null alone means the key was not read.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // Bits 0x1, 0x2, 0x4 and 0x8 stand for NumberOfArmedCameras, TotalArmingCameras,
        // ArmingStatus and NextEvent; reading a key clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    numberOfArmedCameras = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfArmedCameras", "NumberOfArmedCameras", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    totalArmingCameras = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalArmingCameras", "TotalArmingCameras", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    armingStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("armingStatus", "ArmingStatus", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    nextEvent = rvmArmingEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextEvent", "NextEvent", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                // The shared keys don't touch mask0, since they are not constructor parameters.
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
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
        val result: GetCustomerArmingStateResponse
        // 0xfffffff0 means all four constructor keys were read, so the casts succeed and no
        // defaults are needed. Example: a reply with only NumberOfArmedCameras and NextEvent
        // leaves mask0 = 0xfffffff6, with bits 0x2 and 0x4 set. The reflective path then gives
        // totalArmingCameras and armingStatus their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            result = GetCustomerArmingStateResponse(
                numberOfArmedCameras = numberOfArmedCameras as Int,
                totalArmingCameras = totalArmingCameras as Int,
                armingStatus = armingStatus as Int,
                nextEvent = nextEvent as RvmArmingEvent
            )
        } else {
            // The arguments are the four values, then mask0, then null for the marker parameter;
            // the lookup runs only the first time.
            val localConstructor: Constructor<GetCustomerArmingStateResponse> = constructorRef ?: GetCustomerArmingStateResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, RvmArmingEvent::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                numberOfArmedCameras,
                totalArmingCameras,
                armingStatus,
                nextEvent,
                mask0,
                null
            )
        }
        // These assignments happen after construction, so they override whatever the constructor
        // or property initializers set. For the Boolean and Int keys, null means absent and keeps
        // the current value.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Nullable properties go by their flags: ErrorMessage: null clears errorMessage, while a
        // reply with no ErrorMessage key keeps the current value.
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetCustomerArmingStateResponse?) {
        // A null value throws; callers wrap this adapter with nullSafe for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the order they are listed in options. Null nullable properties are
        // written as JSON null, subject to the writer's serializeNulls setting.
        writer.name("NumberOfArmedCameras")
        intAdapter.toJson(writer, value.numberOfArmedCameras)
        writer.name("TotalArmingCameras")
        intAdapter.toJson(writer, value.totalArmingCameras)
        writer.name("ArmingStatus")
        intAdapter.toJson(writer, value.armingStatus)
        writer.name("NextEvent")
        rvmArmingEventAdapter.toJson(writer, value.nextEvent)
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
