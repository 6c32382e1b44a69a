package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Saved clips can be viewed.
 */
class ViewSavedClipsPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SAVED_CLIPS)
