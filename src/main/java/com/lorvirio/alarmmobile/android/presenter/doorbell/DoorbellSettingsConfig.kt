package com.lorvirio.alarmmobile.android.presenter.doorbell

/**
 * What the doorbell settings screen is opened for: the doorbell's device.
 */
data class DoorbellSettingsConfig(val deviceId: Int)
