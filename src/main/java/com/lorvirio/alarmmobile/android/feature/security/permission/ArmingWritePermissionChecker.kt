/*
 * Grants arming when the permissions manager reports write access to REMOTE_ARMING; the arm and
 * disarm checkers here use this test on every path, and it is their whole test when split arming
 * is off.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

open class ArmingWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
}
