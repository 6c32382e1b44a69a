package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Device locations may be shared and changed during an alarm.
 */
class AlarmModeDeviceLocationWritePermissionChecker : WritePermissionsChecker(PermissionEnum.ALARM_MODE_DEVICE_LOCATION)
