package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker

/**
 * Live video (the video card and the live view) needs the live video permission.
 */
class LiveVideoReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.LIVE_VIDEO)
