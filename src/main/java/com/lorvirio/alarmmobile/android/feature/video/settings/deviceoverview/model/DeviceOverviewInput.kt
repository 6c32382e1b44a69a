/*
 * Carries which device the overview screen should show, either as a bare id or as a full list
 * item, with both exposing deviceId.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import kotlinx.parcelize.Parcelize

sealed class DeviceOverviewInput: Parcelable {
    abstract val deviceId: Int

    @Parcelize
    data class Id(override val deviceId: Int) : DeviceOverviewInput()

    @Parcelize
    data class Device(val device: SettingsCameraListItem) : DeviceOverviewInput() {
        // Derived from the device, so only the device is parcelled
        override val deviceId = device.id
    }
}
