/*
 * Answers a permissions check by asking the given manager for write rights on the access control
 * feature.
 */
package com.lorvirio.alarmmobile.core.common.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The selected system grants write access to access control (doors, readers).
 */
class AccessControlWritePermissionChecker : PermissionsChecker {
    /**
     * The result is whatever the manager reports for ACCESS_CONTROL_PLUS write rights; nothing
     * else is checked.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_CONTROL_PLUS)
}
