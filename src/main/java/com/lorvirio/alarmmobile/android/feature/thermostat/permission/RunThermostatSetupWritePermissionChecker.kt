package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may run a thermostat's setup wizard (part of the thermostats write permission).
 */
class RunThermostatSetupWritePermissionChecker : WritePermissionsChecker(PermissionEnum.THERMOSTATS)
