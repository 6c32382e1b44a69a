package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The upgraded video tab (stacked or grid layouts, camera filters, reordering) is shown when its
 * permission can be read.
 */
class CanViewMobileVideoTabUpgradePermissionChecker : ReadPermissionsChecker(PermissionEnum.MOBILE_VIDEO_TAB_UPGRADE)
