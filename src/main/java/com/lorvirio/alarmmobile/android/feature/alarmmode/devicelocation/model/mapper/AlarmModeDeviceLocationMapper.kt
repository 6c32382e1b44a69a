/*
 * Builds the nearby devices sheet model from a device locations reply, taking the summary state
 * and the distance unit from the reply as they are.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.util.ModelMapper

/**
 * Groups the devices of the reply by their location group; a device without a distance has no
 * location yet.
 */
class AlarmModeDeviceLocationMapper : ModelMapper<GetAlarmModeDeviceLocationsResponse, AlarmModeDeviceLocationTransformer> {
    /**
     * groupBy keeps each group's devices in reply order and makes no key for a group without
     * devices; an empty list gives an empty map and isStillSearching false.
     */
    override fun invoke(inputModel: GetAlarmModeDeviceLocationsResponse): AlarmModeDeviceLocationTransformer =
        AlarmModeDeviceLocationTransformer(
            deviceSummaryStatus = inputModel.getDeviceSummaryStateEnum(),
            isStillSearching = inputModel.alarmModeDeviceLocations.any { it.distance == null },
            devices = inputModel.alarmModeDeviceLocations.groupBy { it.group },
            distanceUnit = inputModel.distanceUnitStateEnum,
        )
}
