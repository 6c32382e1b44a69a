package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The user is in the video intercom's mobile directory (as its manager or as a user), so intercom
 * calls come to this phone.
 */
class VideoIntercomMobileDirectoryPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE) ||
            permissionsManager.hasReadPermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER)
}
