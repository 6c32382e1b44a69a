package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may change the system's thermostats.
 */
class ThermostatsWritePermissionChecker : WritePermissionsChecker(PermissionEnum.THERMOSTATS)
