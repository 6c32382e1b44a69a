package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The cancel or verify alarm card is shown.
 */
class CancelVerifyDashboardCardPermissionChecker : ReadPermissionsChecker(PermissionEnum.CANCEL_VERIFY_ALARM)
