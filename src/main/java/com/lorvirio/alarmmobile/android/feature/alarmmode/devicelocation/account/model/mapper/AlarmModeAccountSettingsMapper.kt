/*
 * Turns the account alarm mode settings response into the transformer the settings screen binds,
 * copying the address, system name, enrolled devices and low geo accuracy flag straight across.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.mapper

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsGetResponse
import com.lorvirio.alarmmobile.util.ModelMapper

class AlarmModeAccountSettingsMapper : ModelMapper<AlarmModeSettingsGetResponse, AlarmModeAccountSettingsTransformer> {
    override fun invoke(inputModel: AlarmModeSettingsGetResponse): AlarmModeAccountSettingsTransformer {
        // The location sharing flag is lifted out of its nested settings model so the screen reads
        // one flat field.
        return AlarmModeAccountSettingsTransformer(
            address = inputModel.address,
            systemName = inputModel.systemName,
            alarmModeLocationSharing = inputModel.alarmModeAccountLocationSharingSettingsModel.allowDeviceLocationSharing,
            enrolledDevices = inputModel.enrolledDevices,
            homeFenceHasLowGeoAccuracy = inputModel.homeFenceHasLowGeoAccuracy
        )
    }
}
