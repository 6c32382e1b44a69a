package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ElevatorActionButtonsBuzzHeightConstraints(
    private val buzzBtn: ConstrainedLayoutReference,
): Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(parent.top)
            start.linkTo(buzzBtn.end)
            bottom.linkTo(parent.bottom)
            // Only the height stretches between parent top and bottom. The width keeps its default
            // wrap-content size.
            height = Dimension.fillToConstraints
        }
    }
}
