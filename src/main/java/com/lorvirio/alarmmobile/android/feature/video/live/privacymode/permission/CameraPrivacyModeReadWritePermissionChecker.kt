package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * A [PermissionsChecker] reporting if the user has sufficient permissions to modify the privacy
 * mode state of cameras.
 */
class CameraPrivacyModeReadWritePermissionChecker : PermissionsChecker {
    /**
     * Only hasWritePermissions for CAMERA_PRIVACY_MODE is consulted; this check makes no separate
     * hasReadPermissions call.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager.hasWritePermissions(PermissionEnum.CAMERA_PRIVACY_MODE)
}
