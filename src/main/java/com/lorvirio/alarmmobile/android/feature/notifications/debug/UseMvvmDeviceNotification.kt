/*
 * Defines a named debug switch, stored under its key, that toggles MVVM device notifications.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Toggle usage of mvvm device notifications.
 */
object UseMvvmDeviceNotification : DebugBoolean() {
    override val featureName = "Use MVVM Device Notification"
    override val key = "USE_MVVM_DEVICE_NOTIFICATION"
}
