/*
 * Grants access when the permissions manager reports read permission on CS_EMERGENCY_CONTACTS;
 * write permission is not checked, so a view-only user passes.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may see the emergency contacts the central station calls.
 */
class ViewChangeContactsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.CS_EMERGENCY_CONTACTS)
}
