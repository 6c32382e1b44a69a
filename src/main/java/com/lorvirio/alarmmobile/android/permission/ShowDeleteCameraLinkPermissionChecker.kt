package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Video settings offer to remove the camera.
 */
class ShowDeleteCameraLinkPermissionChecker : ReadPermissionsChecker(PermissionEnum.SHOW_DELETE_CAMERA_LINK)
