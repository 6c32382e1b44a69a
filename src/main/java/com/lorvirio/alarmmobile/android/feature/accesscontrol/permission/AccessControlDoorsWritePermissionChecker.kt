package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The selected system lets the user lock and unlock access-control doors (buzz open needs only
 * access-control write).
 */
class AccessControlDoorsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_CONTROL_DOORS)
}
