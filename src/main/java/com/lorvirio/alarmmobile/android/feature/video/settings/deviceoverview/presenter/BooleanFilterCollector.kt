package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter collector that only passes `true` values downstream.
 */
internal class BooleanFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    /**
     * False values are dropped, so downstream only ever sees true and never a reset.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
