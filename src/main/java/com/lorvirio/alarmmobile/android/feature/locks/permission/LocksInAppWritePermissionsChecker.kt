/*
 * Permissions check that passes only when the permissions manager grants write permission for
 * locks. It is the write counterpart of LocksInAppReadPermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.locks.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LocksInAppWritePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.LOCKS)
}
