package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ElevatorActionButtonsBuzzWidthConstraints(
    private val buzzBtn: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(parent.top)
            start.linkTo(buzzBtn.end)
            bottom.linkTo(parent.bottom)
            // Here the width stretches and the height keeps its default, while the box sits right
            // after buzzBtn.
            width = Dimension.fillToConstraints
        }
    }
}
