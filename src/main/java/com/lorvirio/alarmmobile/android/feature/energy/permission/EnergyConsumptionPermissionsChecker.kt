package com.lorvirio.alarmmobile.android.feature.energy.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The energy card and screen show to a login that may read the system's energy consumption.
 */
class EnergyConsumptionPermissionsChecker : ReadPermissionsChecker(PermissionEnum.ENERGY_CONSUMPTION)
