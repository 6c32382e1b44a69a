package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each Boolean into a Unit, keeping count and order but dropping the value.
 */
class SpecialMap4Flow(
    private val upstream: Flow<Boolean>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        val newCollector = SpecialMap4Collector<Boolean>(collector)
        upstream.collect(newCollector)
    }
}
