package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may put the system on test with the central station, or take it off.
 */
class PutSystemOnOffTestModeWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.CS_SYSTEM_TEST_MODE)
}
