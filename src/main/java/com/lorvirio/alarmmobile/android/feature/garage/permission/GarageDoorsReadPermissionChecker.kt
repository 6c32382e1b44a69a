/*
 * Allows garage door views only when the permissions manager reports read permission for garage
 * doors.
 */
package com.lorvirio.alarmmobile.android.feature.garage.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GarageDoorsReadPermissionChecker : PermissionsChecker {
    /**
     * The checker holds no state, so the answer depends only on the manager passed in.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.GARAGE_DOORS)
}
