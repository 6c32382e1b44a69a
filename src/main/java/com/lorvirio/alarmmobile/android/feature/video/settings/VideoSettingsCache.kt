/*
 * Defines a per-device cache of device status, signal strength and a popup-shown flag. Status and
 * strength are stored as an Entry, which records whether the data came from a success or an error.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength

interface VideoSettingsCache {
    fun getDeviceStatus(deviceId: Int): Entry<DeviceStatus>?
    fun cacheDeviceStatus(deviceId: Int, deviceStatus: Entry<DeviceStatus>?)
    fun getSignalStrength(deviceId: Int): Entry<SignalStrength>?
    fun cacheSignalStrength(deviceId: Int, signalStrength: Entry<SignalStrength>?)
    fun getHasPopupBeenShown(deviceId: Int): Boolean
    fun cacheHasPopupBeenShown(deviceId: Int, hasPopupBeenShown: Boolean)

    /**
     * Success needs a non-null type, while Error takes any T, including nullable ones, so an error
     * entry can hold null data.
     */
    sealed class Entry<T> {
        abstract val data: T

        data class Success<T: Any>(override val data: T): Entry<T>()
        data class Error<T>(override val data: T): Entry<T>()
    }
}
