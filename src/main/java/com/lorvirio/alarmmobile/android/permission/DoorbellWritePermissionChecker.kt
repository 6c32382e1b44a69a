package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Doorbell calls can be answered.
 */
class DoorbellWritePermissionChecker : WritePermissionsChecker(PermissionEnum.DOORBELL)
