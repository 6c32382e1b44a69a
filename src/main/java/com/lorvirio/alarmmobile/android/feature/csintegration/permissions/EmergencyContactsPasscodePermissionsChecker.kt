package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may see the verbal passcode the central station asks for.
 */
class EmergencyContactsPasscodePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.CS_VERBAL_PASSCODE)
}
