package com.lorvirio.alarmmobile.android.feature.managedevices.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/** Lets the user rename this phone on the device name screen. */
object EnableUnifiedMobileDeviceNames : DebugBoolean() {
    override val key: String = "ENABLE_UNIFIED_MOBILE_DEVICE_NAMES"
    override val featureName: String = "Enable Unified Mobile Device Names"
}
