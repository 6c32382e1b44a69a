package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Notifications can be added.
 */
class AddNotificationPermissionsChecker : WritePermissionsChecker(PermissionEnum.NOTIFICATIONS)
