package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * One rule about what the selected customer may see or do, judged against that customer's
 * permissions.
 */
fun interface PermissionsChecker {
    fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean
}
