package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * A [PermissionsChecker] reporting if the user has sufficient permissions to view the privacy
 * mode state of cameras.
 */
class CameraPrivacyModeReadPermissionChecker : PermissionsChecker {
    /**
     * Passes on read permission for CAMERA_PRIVACY_MODE alone; write permission is not consulted
     * by this check.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager.hasReadPermissions(PermissionEnum.CAMERA_PRIVACY_MODE)
}
