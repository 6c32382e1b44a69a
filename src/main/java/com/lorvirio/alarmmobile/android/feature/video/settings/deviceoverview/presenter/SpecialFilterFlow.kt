package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps the downstream collector anew, so every collection gets its own
        // SpecialFilterCollector.
        val newCollector = SpecialFilterCollector<Boolean>(collector)
        upstream.collect(newCollector)
    }
}
