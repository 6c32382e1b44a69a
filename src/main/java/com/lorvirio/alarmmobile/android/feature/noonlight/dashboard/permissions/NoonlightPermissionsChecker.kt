/*
 * Decides whether the safety button is offered, from the user's permissions.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user may see and use the safety button.
 */
class NoonlightPermissionsChecker : PermissionsChecker {
    /**
     * Read access to SAFETY_BUTTON alone is enough; no write permission is checked here.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.SAFETY_BUTTON)
}
