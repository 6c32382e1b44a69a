/*
 * Write-permission check for REMOTE_ARMING_NO_DISARMING, built on WritePermissionsChecker with
 * that enum value.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class RemoteArmingNoDisarmingWritePermissionChecker
    : WritePermissionsChecker(PermissionEnum.REMOTE_ARMING_NO_DISARMING)
