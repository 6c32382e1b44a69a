package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * The nearby devices sheet's model: the summary of the shared locations, whether some device has
 * no location yet, and the devices by location group.
 */
data class AlarmModeDeviceLocationTransformer(
    val deviceSummaryStatus: AlarmModeDeviceSummaryStateEnum,
    val isStillSearching: Boolean,
    val devices: Map<AlarmModeDeviceLocationDeviceGroupEnum, List<AlarmModeDeviceLocation>>,
    val distanceUnit: DistanceUnitsEnum,
)

/**
 * Where a device row stands in its location group, for TalkBack (device [index] of
 * [totalDevices]).
 */
data class NearbyDevicsAccessibilityGroupInfo(
    val index: Int,
    val totalDevices: Int,
    val locationGroup: AlarmModeDeviceLocationDeviceGroupEnum,
)
