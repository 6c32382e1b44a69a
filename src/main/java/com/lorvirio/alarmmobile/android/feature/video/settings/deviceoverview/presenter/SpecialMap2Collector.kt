package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap2Collector<T>(
        private val downstream: FlowCollector<DeviceOverviewDeviceDetails>,
        private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not a SettingsCameraListItem throw ClassCastException here.
        val device = value as SettingsCameraListItem
        // Each item maps one-to-one, in order, to the details built by
        // createDeviceOverviewCameraDetails.
        with(presenter) {
            downstream.emit(createDeviceOverviewCameraDetails(device))
        }
    }
}
