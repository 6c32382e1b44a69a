/*
 * Grants remote arming access only when the permissions manager reports read permission for
 * REMOTE_ARMING. Write permission is never consulted.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ArmingReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.REMOTE_ARMING)
}
