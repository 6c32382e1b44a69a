package com.lorvirio.alarmmobile.android.feature.alarmmode.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may see the system's alarm mode (the alarm assessment and recap).
 */
class AlarmModeReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ALARM_MODE)
