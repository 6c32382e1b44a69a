package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Doorbells are shown among the cameras of the video card and its groups when the doorbell can be
 * read.
 */
class DoorbellsInVideoCardPermissionChecker : ReadPermissionsChecker(PermissionEnum.DOORBELL)
