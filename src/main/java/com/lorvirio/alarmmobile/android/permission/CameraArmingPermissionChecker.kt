package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Cameras can be armed and disarmed.
 */
class CameraArmingPermissionChecker : WritePermissionsChecker(PermissionEnum.CAMERA_ARMING)
