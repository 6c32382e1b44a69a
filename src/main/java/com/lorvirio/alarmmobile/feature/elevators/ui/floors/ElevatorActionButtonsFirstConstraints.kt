package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins the element to the parent's top, bottom and start, and stretches its width to its
 * constraints.
 */
internal object ElevatorActionButtonsFirstConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
