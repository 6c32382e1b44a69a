/*
 * Derives one trouble summary for one video device from a shared list of trouble items and the
 * camera list. Items are narrowed to the device and to a non-negative stateOfChargePriority, and
 * the item with the smallest priority value is picked. That item's condition code sets the overlay
 * resource, the action sheet icon and the action sheet color. Battery level comes from the camera
 * list and only changes the result for code 15. Unknown codes and missing data fall back to NONE
 * or -1 instead of failing.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.video.common.model.DeviceTroubleStatus
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

object TroubleConditionOverlayUtils {

    /**
     * Returns null when the device has no qualifying trouble item. The overlay resource is still
     * computed in that case but is dropped, so callers must treat null as no overlay.
     */
    fun getDeviceTroubleStatus(allTroubleItems: List<TroubleItem>, cameraListItems: List<CameraListItem>, deviceId: Int): DeviceTroubleStatus? {
        val troubleItems = getDeviceTroubleConditions(allTroubleItems, deviceId)
        val deviceTroubleStatus = getHighestPriorityTroubleItem(troubleItems)
        val deviceTroubleCondition = deviceTroubleStatus?.troubleConditionType
        val batteryLevel = getDeviceBatteryLevel(cameraListItems, deviceId)
        val deviceTroubleConditionResource = mapTroubleConditionToTroubleConditionResource(deviceTroubleCondition, batteryLevel)

        return deviceTroubleStatus?.let {
            DeviceTroubleStatus(
                highestTroubleItem = it,
                troubleConditionResource = deviceTroubleConditionResource,
                batteryLevel = batteryLevel
            )
        }
    }

    /**
     * Items with a negative stateOfChargePriority are excluded here, so they never reach the
     * priority pick. An empty input or an unknown deviceId gives an empty list.
     */
    fun getDeviceTroubleConditions(allTroubleItems: List<TroubleItem>, deviceId: Int): List<TroubleItem> {
        return allTroubleItems.filter { troubleItem ->
            troubleItem.deviceId == deviceId && troubleItem.stateOfChargePriority >= 0
        }
    }

    fun getDeviceBatteryLevel(cameraListItems: List<CameraListItem>, deviceId: Int): Int {
        // If the camera list holds duplicate deviceId entries, the last one wins. A camera without
        // batteryInfo maps to -1.
        val deviceIdMap = cameraListItems.associateBy(
            keySelector = { it.deviceId },
            valueTransform = { it.batteryInfo?.batteryLevel ?: -1 }
        )

        // A device missing from the camera list also gives -1, so callers cannot tell "no camera"
        // apart from "no battery data".
        return deviceIdMap[deviceId] ?: -1
    }

    fun getTroubleItemActionSheetItemForDevice(allTroubleItems: List<TroubleItem>, deviceId: Int): TroubleItemActionSheetItem? {
        val troubleItems = getDeviceTroubleConditions(allTroubleItems, deviceId)
        val deviceTroubleStatus = getHighestPriorityTroubleItem(troubleItems)
        return getTroubleItemActionSheetItem(deviceTroubleStatus)
    }

    fun getTroubleItemActionSheetItem(troubleItem: TroubleItem?) : TroubleItemActionSheetItem? {
        if (troubleItem == null) {
            return null
        }

        // The subtype description is used unless it is empty, in which case the general
        // description is used.
        val troubleDescription = troubleItem.troubleSubTypeDescription.ifEmpty { troubleItem.troubleDescription }
        // Codes with no glyph get -1. Codes 178 and 15 do get a glyph, but the color switch below
        // gives them -1.
        val iconResId = when (troubleItem.troubleConditionType) {
            176, 177 -> GlyphConstants.WARNING
            178 -> GlyphConstants.BATTERY_ISSUE
            254, 255 -> GlyphConstants.WARNING
            206 -> GlyphConstants.WARNING
            15 -> GlyphConstants.BATTERY_ISSUE
            else -> -1
        }

        val color = when (troubleItem.troubleConditionType) {
            176, 177, 206 -> R.color.adc_brand_orange
            255 -> R.color.adc_brand_orange
            254 -> CommonUiR.color.adc_accent_red
            else -> -1
        }

        return TroubleItemActionSheetItem(
            title = troubleItem.troubleConditionSummary,
            description = troubleDescription,
            iconResId = iconResId,
            color = color
        )
    }

    fun getHighestPriorityTroubleItem(troubleItems: List<TroubleItem>): TroubleItem? {
        // The smallest priority value counts as the highest priority. On ties the first item in
        // list order is kept, and an empty list gives null.
        return troubleItems.minByOrNull { it.stateOfChargePriority }
    }

    fun mapTroubleConditionToTroubleConditionResource(troubleConditionType: Int?, batteryLevel: Int?): VideoDeviceTroubleConditionResource {
        if (troubleConditionType == null) {
            return VideoDeviceTroubleConditionResource.NONE
        }

        return when (troubleConditionType) {
            178 -> VideoDeviceTroubleConditionResource.LOW_VOLTAGE_SHUTDOWN
            177 -> VideoDeviceTroubleConditionResource.LOW_TEMP_CUTOFF
            176 -> VideoDeviceTroubleConditionResource.HIGH_TEMP_CUTOFF
            206 -> VideoDeviceTroubleConditionResource.LOW_BATTERY_AND_LOW_TEMP
            254 -> VideoDeviceTroubleConditionResource.VIDEO_DEVICE_SOLAR_NOT_CHARGING
            255 -> VideoDeviceTroubleConditionResource.VIDEO_DEVICE_SOLAR_CHARGING_LOW_POWER
            // A batteryLevel of 10 gives CRITICAL_LOW_BATTERY and 11 gives LOW_BATTERY. An unknown
            // level of -1 from getDeviceBatteryLevel also gives LOW_BATTERY because of the >= 0
            // check.
            15 -> {
                // If battery level is <= 10%, then we show critical low battery icon
                if (batteryLevel != null && batteryLevel >= 0 && batteryLevel <= 10) {
                    VideoDeviceTroubleConditionResource.CRITICAL_LOW_BATTERY
                } else {
                    VideoDeviceTroubleConditionResource.LOW_BATTERY
                }
            }
            else -> VideoDeviceTroubleConditionResource.NONE
        }
    }
}
