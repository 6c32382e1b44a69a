/*
 * Lets the shades feature through only when the permissions manager reports read permission for
 * SHADES.
 */
package com.lorvirio.alarmmobile.android.feature.shades.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ShadesReadPermissionChecker : PermissionsChecker {
    /**
     * Write permission plays no part in this check.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.SHADES)
}
