/*
 * Grants elevator read access when the permissions manager reports read permission on
 * ACCESS_CONTROL_PLUS. Unlike the write checker, it ignores the ElevatorsEnabled flag.
 */
package com.lorvirio.alarmmobile.feature.elevators.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ElevatorsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_CONTROL_PLUS)
    }
}
