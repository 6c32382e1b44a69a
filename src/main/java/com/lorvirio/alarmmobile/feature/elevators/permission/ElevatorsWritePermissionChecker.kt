/*
 * Grants elevator write access only with write permission on ACCESS_CONTROL_PLUS and the
 * ElevatorsEnabled flag on. The flag is read only if the permission check passes.
 */
package com.lorvirio.alarmmobile.feature.elevators.permission

import com.lorvirio.alarmmobile.feature.elevators.debug.ElevatorsEnabled
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ElevatorsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_CONTROL_PLUS) && ElevatorsEnabled.value
    }
}
