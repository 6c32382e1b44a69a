package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Saved clips can be searched by free text.
 */
class BroadsightAnythingSearchPermissionChecker : ReadPermissionsChecker(PermissionEnum.BROADSIGHT_ANYTHING_SEARCH)
