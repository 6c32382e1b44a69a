package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may command the cars: locate them, arm and disarm their alarm.
 */
class CarsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.CARS)
}
