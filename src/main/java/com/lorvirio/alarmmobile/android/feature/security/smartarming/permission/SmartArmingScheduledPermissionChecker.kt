/*
 * Grants access to scheduled smart arming when the permissions manager reports read permission for
 * SMART_ARMING_SCHEDULED. No other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SmartArmingScheduledPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.SMART_ARMING_SCHEDULED)
}
