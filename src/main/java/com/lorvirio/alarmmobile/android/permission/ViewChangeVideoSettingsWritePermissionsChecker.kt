package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Video device settings can be changed.
 */
class ViewChangeVideoSettingsWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.VIEW_CHANGE_VIDEO_SETTINGS)
