package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Offline video devices can be reconnected over Bluetooth.
 */
class BleVideoDeviceRecoveryPermissionsChecker : ReadPermissionsChecker(PermissionEnum.BLE_VIDEO_DEVICE_RECOVERY)
