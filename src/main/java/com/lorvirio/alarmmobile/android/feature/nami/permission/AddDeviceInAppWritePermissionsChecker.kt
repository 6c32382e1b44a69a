/*
 * Write-permission checker bound to the ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP permission, with all
 * checking logic inherited from WritePermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.nami.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class AddDeviceInAppWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP)
