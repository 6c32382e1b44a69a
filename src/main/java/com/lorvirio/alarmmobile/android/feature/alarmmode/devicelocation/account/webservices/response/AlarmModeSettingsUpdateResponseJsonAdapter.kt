/*
 * Converts a settings update reply between JSON and AlarmModeSettingsUpdateResponse with Moshi.
 * The adapters for each value type are resolved once in the constructor and reused in both
 * directions. fromJson matches each key by its index in options and collects the values into
 * locals. It builds the object from the Settings value alone, then assigns the other seven
 * properties afterwards, keeping each property's own default when its key was absent. toJson
 * writes all eight keys in a fixed order, with urlToken under TokenRedirectUrl.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeSettingsUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeSettingsUpdateResponse>() {

    /**
     * The position of each name is the number selectName returns for it, so the when branches in
     * fromJson depend on this order, and reordering a name means renumbering them; a key not
     * listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Settings",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    private val alarmModeAccountLocationSharingSettingsModelAdapter: JsonAdapter<AlarmModeAccountLocationSharingSettingsModel> =
        moshi.adapter(AlarmModeAccountLocationSharingSettingsModel::class.java, emptySet(), "alarmModeAccountLocationSharingSettingsModel")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Resolved with the ForceStringToBoolean qualifier, so Success is read and written by the
     * adapter Moshi holds for that qualifier, not by the plain Boolean adapter used for
     * DidSeamlesslyLogin.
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
     * Holds Kotlin's default-arguments constructor once reflection has found it, which happens
     * only when Settings is missing; volatile so a value cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmModeSettingsUpdateResponse>? = null

    /**
     * 53 is the exact length of the text: 21 for the prefix, 31 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AlarmModeSettingsUpdateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmModeSettingsUpdateResponse {
        // A non-null property left null here was not read; nullable ones also get a Set flag,
        // since for them null is a real value. mask0 starts with every bit set, and bit 0 is
        // cleared once Settings is read.
        var alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel? = null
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
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws through Util.unexpectedNull instead of using the
                    // default; a key seen twice keeps its later value, here and in every branch.
                    alarmModeAccountLocationSharingSettingsModel = alarmModeAccountLocationSharingSettingsModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmModeAccountLocationSharingSettingsModel", "Settings", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag lets an explicit null replace the default later, while a missing
                    // key leaves the default alone.
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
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
        val result: AlarmModeSettingsUpdateResponse
        // 0xfffffffe means only bit 0 was cleared, so Settings was read and the plain constructor
        // can take it directly.
        if (mask0 == 0xfffffffe.toInt()) {
            result = AlarmModeSettingsUpdateResponse(
                alarmModeAccountLocationSharingSettingsModel = alarmModeAccountLocationSharingSettingsModel as AlarmModeAccountLocationSharingSettingsModel
            )
        } else {
            // Bit 0 is still set, so the default-arguments constructor uses Settings' default.
            // Example: no Settings key leaves mask0 at -1, and newInstance(null, -1, null) ignores
            // the null Settings argument; the last null fills the marker parameter.
            val localConstructor: Constructor<AlarmModeSettingsUpdateResponse> = constructorRef ?: AlarmModeSettingsUpdateResponse::class.java.getDeclaredConstructor(
                AlarmModeAccountLocationSharingSettingsModel::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                alarmModeAccountLocationSharingSettingsModel,
                mask0,
                null
            )
        }
        // A non-null local still null means its key was absent, so the value from construction
        // stays; nullable properties follow their Set flag instead. Example: "ErrorMessage": null
        // sets errorMessage to null.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    /**
     * A null root throws instead of writing JSON null; null properties still go to their adapters,
     * and the writer's serializeNulls setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value: AlarmModeSettingsUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Settings")
        alarmModeAccountLocationSharingSettingsModelAdapter.toJson(writer, value.alarmModeAccountLocationSharingSettingsModel)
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
