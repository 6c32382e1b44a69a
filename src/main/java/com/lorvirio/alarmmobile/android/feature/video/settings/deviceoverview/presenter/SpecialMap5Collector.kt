package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap5Collector<T>(
        private val downstream: FlowCollector<SignalStrengthUiModel>,
        private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not a SettingsCameraListItem throw ClassCastException.
        val device = value as SettingsCameraListItem
        // One cached signal strength is emitted per upstream item, in the same order.
        with(presenter) {
            downstream.emit(getCachedSignalStrength(device))
        }
    }
}
