package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user has the advanced car service (trip details beyond the route).
 */
class AdvancedCarPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.ADVANCED_CAR)
}
