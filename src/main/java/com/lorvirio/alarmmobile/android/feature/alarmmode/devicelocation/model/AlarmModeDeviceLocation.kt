/*
 * Describes one device's location as the server reports it, keeping the raw integer codes from the
 * JSON and exposing typed enum views through computed getters.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so Moshi's generated adapter rejects JSON that lacks any of the
 * non-null fields, such as DeviceUid, Name or Group.
 */
@JsonClass(generateAdapter = true)
data class AlarmModeDeviceLocation(
    @Json(name = "DeviceUid")
    val deviceUid: String,
    @Json(name = "LastUpdateDateUtc")
    val locationUpdatedTS: String,
    @Json(name = "Name")
    val name: String,
    @Json(name = "DeviceType")
    val deviceTypeEnum: Int,
    @Json(name = "Distance")
    val distance: Double?,
    @Json(name = "Group")
    val groupEnum: Int,
    @Json(name = "Status")
    val statusEnum: Int?
) {
    /**
     * These getters have no backing field and call fromInt on every read instead of caching the
     * result. Only the raw Int codes are stored in the object.
     */
    val deviceType: AlarmModeDeviceLocationDeviceTypeEnum
        get() = AlarmModeDeviceLocationDeviceTypeEnum.fromInt(deviceTypeEnum)
    val group: AlarmModeDeviceLocationDeviceGroupEnum
        get() = AlarmModeDeviceLocationDeviceGroupEnum.fromInt(groupEnum)
    /**
     * statusEnum is nullable, so fromInt here is handed null whenever Status is null.
     */
    val status: AlarmModeDeviceLocationDeviceStatusEnum
     get() = AlarmModeDeviceLocationDeviceStatusEnum.fromInt(statusEnum)
}
