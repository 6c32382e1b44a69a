/*
 * Grants the ButterflyMX card and readers list to users who hold read permission on the
 * ButterflyMX integration.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may see the system's ButterflyMX intercom and its readers.
 */
class ButterflyMXIntercomReadPermissionsChecker : PermissionsChecker {
    /**
     * Only read permission is checked here; buzzing readers open needs write permission, which the
     * write checker tests.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.BUTTERFLY_MX_INTEGRATION)
}
