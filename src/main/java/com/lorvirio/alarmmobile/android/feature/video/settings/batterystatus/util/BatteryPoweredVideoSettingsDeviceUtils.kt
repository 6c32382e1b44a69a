/*
 * Turns a settings camera and a list of trouble items into a battery status UI model. It keeps
 * only this device's charge-related items and takes the highest-priority one. It then maps that
 * item's condition type, together with the battery level, to a display resource. Missing inputs
 * fall back to -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util

import com.lorvirio.alarmmobile.android.feature.video.common.util.TroubleConditionOverlayUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

object BatteryPoweredVideoSettingsDeviceUtils {
    /**
     * A null batteryInformation counts as not battery powered.
     */
    fun isBatteryPowered(videoSettingsDevice: SettingsCameraListItem): Boolean {
        return videoSettingsDevice.batteryInformation != null && videoSettingsDevice.batteryInformation.isBatteryPowered
    }

    fun computeBatteryStatusUiModel(
        videoSettingsDevice: SettingsCameraListItem,
        troubleItems: List<TroubleItem>
    ): BatteryStatusUiModel {
        val videoDeviceId = videoSettingsDevice.id

        // For example, with device id 5, items (5, priority 2), (5, priority -1) and (7, priority
        // 3) filter down to only the first one.
        val filtered = troubleItems.filter {
            it.deviceId == videoDeviceId && it.stateOfChargePriority >= 0
        }

        val highestTroubleItem = TroubleConditionOverlayUtils.getHighestPriorityTroubleItem(
            troubleItems = filtered
        )

        // Becomes -1 when no item comes back, such as when no trouble item matches this device.
        val stateOfCharge =
            highestTroubleItem?.troubleConditionType ?: -1

        // Becomes -1 when the device reports no battery information.
        val batteryLevel = videoSettingsDevice.batteryInformation?.batteryLevel ?: -1

        val troubleCondition = TroubleConditionOverlayUtils.mapTroubleConditionToTroubleConditionResource(
            troubleConditionType = stateOfCharge,
            batteryLevel = batteryLevel
        )

        val update = BatteryStatusUiModel.Update(
            troubleCondition = troubleCondition,
            batteryLevel = batteryLevel
        )

        // Always returns Content and never NotSupported, even when both values fall back to -1.
        return BatteryStatusUiModel.Content(lastUpdate = update)
    }
}
