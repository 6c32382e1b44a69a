/*
 * A process-wide singleton that keeps three in-memory maps keyed by device id. Every caller shares
 * the same maps, so a value stored by one screen is seen by all others until it is overwritten,
 * removed or cleared. Status and strength entries can be dropped one device at a time by passing
 * null. The popup flag can only be reset through clear.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength

object VideoSettingsCacheImpl : VideoSettingsCache {
    private val deviceStatusCache = mutableMapOf<Int, VideoSettingsCache.Entry<DeviceStatus>>()
    private val signalStrengthCache = mutableMapOf<Int, VideoSettingsCache.Entry<SignalStrength>>()
    private val hasPopupBeenShownCache = mutableMapOf<Int, Boolean>()

    override fun getDeviceStatus(id: Int): VideoSettingsCache.Entry<DeviceStatus>? {
        return deviceStatusCache[id]
    }

    override fun cacheDeviceStatus(
        deviceId: Int,
        deviceStatus: VideoSettingsCache.Entry<DeviceStatus>?
    ) {
        // A null entry removes the key, so a later getDeviceStatus returns null instead of an
        // older value.
        if (deviceStatus == null) {
            deviceStatusCache.remove(deviceId)
        } else {
            deviceStatusCache[deviceId] = deviceStatus
        }
    }

    override fun getSignalStrength(deviceId: Int): VideoSettingsCache.Entry<SignalStrength>? {
        return signalStrengthCache[deviceId]
    }

    override fun cacheSignalStrength(
        deviceId: Int,
        signalStrength: VideoSettingsCache.Entry<SignalStrength>?
    ) {
        // Works like cacheDeviceStatus: null removes this device's entry, and any other value
        // replaces it.
        if (signalStrength == null) {
            signalStrengthCache.remove(deviceId)
        } else {
            signalStrengthCache[deviceId] = signalStrength
        }
    }

    override fun getHasPopupBeenShown(deviceId: Int): Boolean {
        // A device with no stored flag reads as false, so the popup counts as not shown until it
        // is set.
        return hasPopupBeenShownCache[deviceId] ?: false
    }

    override fun cacheHasPopupBeenShown(deviceId: Int, hasPopupBeenShown: Boolean) {
        hasPopupBeenShownCache[deviceId] = hasPopupBeenShown
    }

    /**
     * Empties all three maps together, so no device keeps a partial state across a reset.
     */
    fun clear() {
        deviceStatusCache.clear()
        signalStrengthCache.clear()
        hasPopupBeenShownCache.clear()
    }
}
