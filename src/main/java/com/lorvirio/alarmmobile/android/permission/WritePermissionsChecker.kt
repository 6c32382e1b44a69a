/*
 * Two checkers that each hold one PermissionEnum and answer hasSufficientPermissions by asking the
 * given PermissionsManager for write or read access to it; the open subclasses only fix which enum
 * is checked.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Allows what needs write access to [permission].
 */
open class WritePermissionsChecker(private val permission: PermissionEnum) : PermissionsChecker {
    /**
     * The result is whatever the manager reports at call time; nothing is cached.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(permission)
}

/**
 * Allows what needs read access to [permission].
 */
open class ReadPermissionsChecker(private val permission: PermissionEnum) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(permission)
}
