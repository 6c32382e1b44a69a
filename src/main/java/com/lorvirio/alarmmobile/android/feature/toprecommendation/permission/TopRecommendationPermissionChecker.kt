/*
 * Reports sufficient permissions exactly when the permissions manager grants read permission for
 * TOP_RECOMMENDATION; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class TopRecommendationPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.TOP_RECOMMENDATION)
}
