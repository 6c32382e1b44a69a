package com.lorvirio.alarmmobile.android.feature.devicescard.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The devices card needs no permission of its own: each tile on it is checked as its card is.
 */
class DevicesCardPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean = true
}
