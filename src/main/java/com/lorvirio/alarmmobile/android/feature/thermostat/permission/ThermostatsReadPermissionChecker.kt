package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may see the system's thermostats.
 */
class ThermostatsReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.THERMOSTATS)
