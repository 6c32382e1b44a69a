package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.FlowCollector

class SpecialMap4Collector<T>(
        private val downstream: FlowCollector<Unit>
) : FlowCollector<T> {
    /**
     * Only the fact of an emission matters; the value is discarded.
     */
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
