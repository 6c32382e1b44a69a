package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The redesigned video settings screens are shown.
 */
class VideoSettingsRedesignPermissionChecker : ReadPermissionsChecker(PermissionEnum.VIDEO_SETTINGS_REDESIGN)
