package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ElevatorActionButtonsUnlockConstraints(
    private val unlockBtn: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(parent.top)
            start.linkTo(unlockBtn.end)
            bottom.linkTo(parent.bottom)
            // The height spans the parent's full height because both top and bottom link to the
            // parent.
            height = Dimension.fillToConstraints
        }
    }
}
