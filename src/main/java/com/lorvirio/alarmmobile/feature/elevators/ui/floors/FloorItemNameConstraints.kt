package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FloorItemNameConstraints(
    private val floorName: ConstrainedLayoutReference,
    private val icon: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    /**
     * Stacks below floorName but takes its horizontal bounds from icon, so the width follows the
     * icon rather than the name.
     */
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(floorName.bottom)
        start.linkTo(icon.start)
        end.linkTo(icon.end)
        width = Dimension.fillToConstraints
    }
}
