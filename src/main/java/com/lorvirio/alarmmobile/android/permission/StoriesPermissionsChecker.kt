package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Stories (premium video summaries) can be viewed.
 */
class StoriesPermissionsChecker : ReadPermissionsChecker(PermissionEnum.STORIES)
