package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every collect re-collects upstream, passing each WrappedDevice through SpecialMap1Collector to
 * emit the SettingsCameraListItem it holds.
 */
class SpecialMap1Flow(
    private val upstream: Flow<VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice>
) : Flow<SettingsCameraListItem> {

    override suspend fun collect(collector: FlowCollector<SettingsCameraListItem>) {
        val newCollector = SpecialMap1Collector<VideoSettingsDeviceOverviewPresenterImpl.WrappedDevice>(collector)
        upstream.collect(newCollector)
    }
}
