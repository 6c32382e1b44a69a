/*
 * Allows a user who can either arm or disarm; because || short-circuits, the disarm checker is
 * built and consulted only when the arm check fails, and both read the debug switch.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanArmOrDisarmPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return CanArmPermissionChecker().hasSufficientPermissions(permissionsManager) || CanDisarmPermissionChecker().hasSufficientPermissions(permissionsManager)
    }
}
