/*
 * Grants the check only when the permissions manager reports read access to VIEW_CAR_LOCATION.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may see where the cars are.
 */
class ViewCarLocationPermissionChecker : PermissionsChecker {
    /**
     * Read access to this permission is enough.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CAR_LOCATION)
}
