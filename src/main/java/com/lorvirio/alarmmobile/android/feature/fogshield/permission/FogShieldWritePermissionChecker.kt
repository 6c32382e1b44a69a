/*
 * Allows fog shield changes only when the permissions manager reports write permission for fog
 * shield.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FogShieldWritePermissionChecker : PermissionsChecker {
    /**
     * The checker holds no state, so the answer depends only on the manager passed in.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.FOG_SHIELD)
}
