/*
 * Allows garage door changes only when the permissions manager reports write permission for garage
 * doors.
 */
package com.lorvirio.alarmmobile.android.feature.garage.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GarageDoorsWritePermissionChecker : PermissionsChecker {
    /**
     * The checker holds no state, so the answer depends only on the manager passed in.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.GARAGE_DOORS)
}
