/*
 * Answers a permissions check by asking the given manager for read rights on the access control
 * feature.
 */
package com.lorvirio.alarmmobile.core.common.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The selected system grants read access to access control (doors, readers).
 */
class AccessControlReadPermissionChecker : PermissionsChecker {
    /**
     * The result is whatever the manager reports for ACCESS_CONTROL_PLUS read rights; nothing else
     * is checked.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_CONTROL_PLUS)
}
