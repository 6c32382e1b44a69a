package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may see the thermostats' schedules (part of the thermostats permission).
 */
class ThermostatViewChangeSchedulesReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.THERMOSTATS)
