/*
 * Checks read access for PermissionEnum.STREAM_VIDEO_TO_PANEL by handing that value to
 * ReadPermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class StreamVideoToPanelPermissionsChecker : ReadPermissionsChecker(PermissionEnum.STREAM_VIDEO_TO_PANEL)
