package com.lorvirio.alarmmobile.android.feature.auth.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The app may read the system's data through the mobile web services.
 */
class MobileWebServicesReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.MOBILE_WEB_SERVICES)
