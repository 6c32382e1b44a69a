package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class FloorItemLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>,
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * Runs as the placement block after measuring, and the measurer positions every measurable.
     */
    override fun invoke(p1: Placeable.PlacementScope) {
        with(measurer) {
            p1.performLayout(measurables, placeableMap)
        }

    }
}
