/*
 * Passes only when the permissions manager grants write access to VIDEO_DRONE, so read access
 * alone is not enough for this check.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ControlVideoDronePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_DRONE)
}
