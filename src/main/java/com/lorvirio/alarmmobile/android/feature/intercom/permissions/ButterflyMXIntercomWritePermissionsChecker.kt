package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may command the system's ButterflyMX intercom (buzz its readers open).
 */
class ButterflyMXIntercomWritePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.BUTTERFLY_MX_INTEGRATION)
}
