/*
 * Moshi-generated JSON model of a fog shield device group, whose id and customerId are also passed
 * up to UberPollItem. sirenActivated and deviceList are mutable so they can be changed in place.
 * The countdown defaults to 10 seconds when the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FogShieldDeviceGroup(
    @Json(name = "GroupId") override val id: Int = -1,
    @Json(name = "CustomerId") override val customerId: Int = -1,
    @Json(name = "GroupName") override val name: String = "",
    @Json(name = "GroupState") val groupStatusEnumValue: Int = FogShieldDeviceStatusEnum.UNKNOWN.value,
    @Json(name = "SirenActivated") var sirenActivated : Boolean = false,
    @Json(name = "CountdownDurationSeconds") val countdownDurationSeconds: Int = 10,
    @Json(name = "DeviceList") var deviceList: List<FogShieldDevice> = ArrayList()
): UberPollItem(id, customerId)
