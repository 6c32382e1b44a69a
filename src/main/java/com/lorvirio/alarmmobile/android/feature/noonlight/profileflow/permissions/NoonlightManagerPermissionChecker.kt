package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The user manages the account's safety button: hands out its subscriptions.
 */
class NoonlightManagerPermissionChecker : WritePermissionsChecker(PermissionEnum.SAFETY_BUTTON)
