/*
 * Permission check that passes only when the permissions manager grants write access for unifying
 * mobile device names and the EnableUnifiedMobileDeviceNames switch is on.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.permission

import com.lorvirio.alarmmobile.android.feature.managedevices.debug.EnableUnifiedMobileDeviceNames
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class UnifyMobileDeviceNamesWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Both conditions must hold. The write permission is tested first, so the switch is read
        // only when that test passes.
        return permissionsManager.hasWritePermissions(PermissionEnum.UNIFY_MOBILE_DEVICE_NAMES) && EnableUnifiedMobileDeviceNames.value
    }
}
