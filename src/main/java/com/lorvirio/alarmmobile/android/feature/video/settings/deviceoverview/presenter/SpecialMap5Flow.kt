package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each camera list item to its cached signal strength; each collect re-collects upstream, so
 * lookups repeat per collector.
 */
class SpecialMap5Flow(
    private val upstream: Flow<SettingsCameraListItem>,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : Flow<SignalStrengthUiModel> {

    override suspend fun collect(collector: FlowCollector<SignalStrengthUiModel>) {
        val newCollector = SpecialMap5Collector<SettingsCameraListItem>(collector, presenter)
        upstream.collect(newCollector)
    }
}
