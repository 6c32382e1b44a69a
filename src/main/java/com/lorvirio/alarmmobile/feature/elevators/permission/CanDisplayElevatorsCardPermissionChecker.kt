/*
 * Decides whether the elevators dashboard card may be shown. The user needs read permission on
 * elevators and on access control, and the ElevatorsEnabled flag must be on. The checks run in
 * that order and stop at the first false.
 */
package com.lorvirio.alarmmobile.feature.elevators.permission

import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.feature.elevators.debug.ElevatorsEnabled
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanDisplayElevatorsCardPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return ElevatorsReadPermissionChecker().hasSufficientPermissions(permissionsManager)
                && AccessControlReadPermissionChecker().hasSufficientPermissions(permissionsManager)
                &&  ElevatorsEnabled.value
    }
}
