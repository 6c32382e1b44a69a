package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap1Collector<T>(
        private val downstream: FlowCollector<SettingsCameraListItem>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit only WrappedDevice.Device; any other value fails this cast with
        // ClassCastException.
        val device = value as VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice.Device
        downstream.emit(device.device)
    }
}
