/*
 * Moshi-generated JSON model of a single fog shield device. Missing fields fall back to -1, an
 * empty name, or the UNKNOWN status value.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FogShieldDevice(
    @Json(name = "DeviceId") val id: Int = -1,
    @Json(name = "CustomerId") val customerId: Int = -1,
    @Json(name = "DeviceName") val name: String = "",
    @Json(name = "State") val deviceStatusEnumValue: Int = FogShieldDeviceStatusEnum.UNKNOWN.value,
    @Json(name = "TroubleConditionType") val troubleConditionType: Int = -1
)
