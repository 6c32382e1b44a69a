/*
 * Decides whether the user may disarm. With the split-arming switch off, REMOTE_ARMING write
 * access is enough; with it on, REMOTE_ARMING_NO_DISARMING write access is required as well. The
 * switch is read through a lambda parameter.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.feature.security.debug.SplitArmingEnabled
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanDisarmPermissionChecker(
    private val isSplitArmingEnabled: () -> Boolean = { SplitArmingEnabled.value }
) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        if (!isSplitArmingEnabled()) {
            return ArmingWritePermissionChecker().hasSufficientPermissions(permissionsManager)
        }

        return ArmingWritePermissionChecker().hasSufficientPermissions(permissionsManager) &&
            RemoteArmingNoDisarmingWritePermissionChecker().hasSufficientPermissions(permissionsManager)
    }
}
