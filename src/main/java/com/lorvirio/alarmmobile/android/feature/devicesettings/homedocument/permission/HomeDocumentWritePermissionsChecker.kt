/*
 * Guards changes to home documents: the check passes only when the permissions manager reports
 * write access to HOME_DOCUMENTS.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may change the system's home documents.
 */
class HomeDocumentWritePermissionsChecker : PermissionsChecker {
    /**
     * Stricter than the home documents card, which needs read access only.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.HOME_DOCUMENTS)
}
