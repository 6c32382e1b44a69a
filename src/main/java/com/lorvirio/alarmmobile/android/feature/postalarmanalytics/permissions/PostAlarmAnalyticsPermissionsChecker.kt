package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The post-alarm questions are offered to users who may write the post-alarm analytics.
 */
class PostAlarmAnalyticsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.POST_ALARM_ANALYTICS)
}
