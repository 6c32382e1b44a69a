package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Live video can be controlled (talk, pan, record).
 */
class LiveVideoWritePermissionChecker : WritePermissionsChecker(PermissionEnum.LIVE_VIDEO)
