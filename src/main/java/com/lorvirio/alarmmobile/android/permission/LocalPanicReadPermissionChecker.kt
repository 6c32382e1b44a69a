package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The panic buttons are shown on the security card.
 */
class LocalPanicReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.LOCAL_PANIC)
