package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Video settings show the device's battery status.
 */
class VideoSettingsBatteryStatusInAppPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIDEO_SETTINGS_BATTERY_STATUS_IN_APP)
