/*
 * Gates the clip choppiness fixes feature on one read permission: the manager is asked about
 * ANDROID_CLIP_CHOPPINESS_FIXES and its answer is returned unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks if the read permission is met for feature toggle ANDROID_CLIP_CHOPPINESS_FIXES
 */
class AndroidClipChoppinessFixesPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // No write permission is consulted, so a false read answer alone makes the checker report
        // insufficient permissions.
        return permissionsManager.hasReadPermissions(PermissionEnum.ANDROID_CLIP_CHOPPINESS_FIXES)
    }
}
