package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user may cancel or verify the system's escalated video events.
 */
class CancelVerifyVideoWritePermissionChecker : WritePermissionsChecker(PermissionEnum.CANCEL_VERIFY_ALARM)
