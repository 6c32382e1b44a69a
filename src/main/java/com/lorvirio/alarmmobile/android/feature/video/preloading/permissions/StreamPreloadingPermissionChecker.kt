package com.lorvirio.alarmmobile.android.feature.video.preloading.permissions

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Live streams may be started ahead of time: the user may view live video.
 */
class StreamPreloadingPermissionChecker : ReadPermissionsChecker(PermissionEnum.LIVE_VIDEO)
