package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Irrigation can be viewed.
 */
class IrrigationPermissionsChecker : ReadPermissionsChecker(PermissionEnum.IRRIGATION)
