package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ElevatorActionButtonsDividerConstraints(
    private val divider1: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(parent.top)
            // Starts at divider1's end, so divider1 must be a reference in this same constraint
            // layout.
            start.linkTo(divider1.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
