/*
 * The gates dashboard card uses this as its permission checker. It passes only when the
 * permissions manager reports read permission for gates.
 */
package com.lorvirio.alarmmobile.android.feature.gates.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GatesReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.GATES)
}
