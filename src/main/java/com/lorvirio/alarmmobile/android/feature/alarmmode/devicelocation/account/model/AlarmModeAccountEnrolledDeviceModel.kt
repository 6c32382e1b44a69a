/*
 * A Moshi-generated adapter reads the JSON keys DeviceId, Name and DeviceType into this
 * enrolled-device model, which also maps the raw type number to
 * AlarmModeDeviceLocationDeviceTypeEnum.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeAccountEnrolledDeviceModel(
    @Json(name = "DeviceId") val enrolledDeviceId: Int,
    @Json(name = "Name") val enrolledDeviceName: String,
    @Json(name = "DeviceType") val enrolledDeviceType: Int,
) {
    /**
     * Recomputed by fromInt on every read and not cached, so it always matches enrolledDeviceType.
     */
    val enrolledDeviceTypeEnum: AlarmModeDeviceLocationDeviceTypeEnum
        get() = AlarmModeDeviceLocationDeviceTypeEnum.fromInt(enrolledDeviceType)
}
