package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The multi-video debug overlay is available.
 */
class MultiVideoDebugPermissionsChecker : ReadPermissionsChecker(PermissionEnum.MULTI_VIDEO_DEBUG)
