package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The saved clips history can be viewed.
 */
class SavedClipsHistoryPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SAVED_CLIPS_HISTORY)
