/*
 * Converts GetVideoSettingsCameraListResponse to and from JSON with Moshi. It covers the camera
 * list plus the response properties that come from BaseMwsResponse. The adapters for each value
 * type are looked up once when this adapter is built, and both directions reuse them. fromJson
 * reads keys in any order into locals and records which keys were present. It then builds the
 * object either directly or through a cached reflective constructor, and copies the remaining
 * properties onto it. toJson always writes all eight keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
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

class GetVideoSettingsCameraListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetVideoSettingsCameraListResponse>() {
    /**
     * Each name's position here is the index that selectName returns, so the branches in fromJson
     * must follow this order; "TokenRedirectUrl" fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CameraList", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")

    private val listOfSettingsCameraListItemAdapter: JsonAdapter<List<SettingsCameraListItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SettingsCameraListItem::class.java),
            emptySet(), "cameras")

    /**
     * This adapter is for primitive boolean, so a JSON null for DidSeamlesslyLogin makes fromJson
     * fail instead of setting the property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * ErrorMessage and TokenRedirectUrl share this adapter; it passes a JSON null through as a
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Because it carries the ForceStringToBoolean qualifier, Moshi resolves whatever adapter is
     * registered for that annotation, and Success uses it instead of the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tokenStatus")

    /**
     * The defaults constructor is found at most once while this stays null. Volatile makes a
     * reference stored by one thread visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetVideoSettingsCameraListResponse>? = null

    /**
     * 56 is exactly the length of "GeneratedJsonAdapter(GetVideoSettingsCameraListResponse)",
     * which is 21 + 34 + 1 characters, so the builder never has to grow.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GetVideoSettingsCameraListResponse").append(')')
    }

    /**
     * For nullable properties, a ...Set flag separates an absent key, which keeps the object's own
     * value, from an explicit JSON null, which overwrites it with null. For non-null properties, a
     * null local alone means absent.
     */
    override fun fromJson(reader: JsonReader): GetVideoSettingsCameraListResponse {
        var cameras: List<SettingsCameraListItem>? = null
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
        // mask0 starts with every bit set. Bit 0 stands for cameras and is cleared only after
        // CameraList is read, so a set bit means that constructor parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for CameraList fails here rather than being stored, so a cleared
                    // bit 0 always means cameras holds a list.
                    cameras = listOfSettingsCameraListItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cameras", "CameraList", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    // TokenStatus is a primitive int, so null is rejected, while an absent key
                    // leaves tokenStatus null and keeps the object's value.
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }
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
        // Reading CameraList turns -1 into 0xfffffffe, which is -2. For example, {"CameraList":[]}
        // takes this branch, and the cast on cameras then holds.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor.
            return GetVideoSettingsCameraListResponse(
                cameras = cameras as List<SettingsCameraListItem>
            ).apply {
                // An absent key leaves the local null, so the elvis keeps the value the new object
                // already has.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                // The flag is checked rather than the value, so an explicit "ErrorMessage": null
                // still clears the property.
                if (errorMessageSet) this.errorMessage = errorMessage
                this.isSuccess = isSuccess ?: this.isSuccess
                if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
                if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (urlTokenSet) this.urlToken = urlToken
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<GetVideoSettingsCameraListResponse> =
                    this.constructorRef ?: GetVideoSettingsCameraListResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For example, a body without CameraList leaves mask0 at -1, so cameras goes in as
            // null with bit 0 set and the constructor substitutes emptyList(); the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(cameras, mask0, null).apply {
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                if (errorMessageSet) this.errorMessage = errorMessage
                this.isSuccess = isSuccess ?: this.isSuccess
                if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
                if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (urlTokenSet) this.urlToken = urlToken
            }
        }
    }

    /**
     * Every key is written even when its value is null, so the output keeps the same shape
     * regardless of which properties are set.
     */
    override fun toJson(writer: JsonWriter, value: GetVideoSettingsCameraListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CameraList")
        listOfSettingsCameraListItemAdapter.toJson(writer, value.cameras)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Success is written through the qualified adapter, so its form on output follows that
        // adapter and not plain boolean.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        // urlToken is written under TokenRedirectUrl, matching index 7 in options, so fromJson
        // reads it back into the same property.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
