package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap3Collector<T>(
        private val downstream: FlowCollector<DeviceStatusUiModel>,
        private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {
    /**
     * The emitted value is ignored; every upstream emission re-reads the cached status for input.
     */
    override suspend fun emit(value: T) {
        with(presenter) {
            downstream.emit(getCachedDeviceStatus(input))
        }
    }
}
