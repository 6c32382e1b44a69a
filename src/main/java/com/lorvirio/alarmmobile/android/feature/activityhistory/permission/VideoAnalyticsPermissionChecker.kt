/*
 * Allows video analytics only when the user has write permission on VIDEO_ANALYTICS.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class VideoAnalyticsPermissionChecker : PermissionsChecker {
    /**
     * A user with read permission alone gets false.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_ANALYTICS)
}
