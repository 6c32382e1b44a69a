/*
 * Decides whether the user may arm. With the split-arming switch off, REMOTE_ARMING write access
 * is enough; with it on, REMOTE_ARMING_NO_DISARMING write access is also needed, plus either
 * REMOTE_ARMING write access or a pass from ArmingReadPermissionChecker. The switch is read
 * through a lambda parameter, so callers can supply a fixed value.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.feature.security.debug.SplitArmingEnabled
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanArmPermissionChecker(
    private val isSplitArmingEnabled: () -> Boolean = { SplitArmingEnabled.value }
) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        if (!isSplitArmingEnabled()) {
            return ArmingWritePermissionChecker().hasSufficientPermissions(permissionsManager)
        }

        // Both checks are always evaluated before combining them
        val canArmWithWrite = ArmingWritePermissionChecker().hasSufficientPermissions(permissionsManager) &&
                RemoteArmingNoDisarmingWritePermissionChecker().hasSufficientPermissions(permissionsManager)
        val canArmWithRead = ArmingReadPermissionChecker().hasSufficientPermissions(permissionsManager) &&
                RemoteArmingNoDisarmingWritePermissionChecker().hasSufficientPermissions(permissionsManager)
        return canArmWithWrite || canArmWithRead
    }
}
