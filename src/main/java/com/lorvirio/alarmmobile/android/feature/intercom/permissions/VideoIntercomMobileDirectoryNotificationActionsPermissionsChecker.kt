/*
 * Decides whether the current user may use video intercom mobile directory notification actions by
 * asking the supplied permissions manager for write access to either of two directory permissions,
 * so read access alone does not qualify.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * [VideoIntercomMobileDirectoryNotificationActionsPermissionsChecker] checks if the current user has either [PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE] or [PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER] via a write permission.
 */
internal class VideoIntercomMobileDirectoryNotificationActionsPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Either permission is enough, and the manage check runs first, so the user check is only
        // made when manage write access is missing.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE) ||
            permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER)
    }
}
