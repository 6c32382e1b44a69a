/*
 * Allows the audio feature only when the permissions manager reports read permission for audio;
 * otherwise it returns false.
 */
package com.lorvirio.alarmmobile.feature.audio.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AudioReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.AUDIO)
}
