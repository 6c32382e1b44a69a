package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Devices show their offline status.
 */
class OfflineStatusPhaseOnePermissionsChecker : ReadPermissionsChecker(PermissionEnum.OFFLINE_STATUS_PHASE_ONE)
