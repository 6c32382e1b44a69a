package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element directly below icon, not on it, with both horizontal edges taken from icon.
 */
internal class FloorItemIconConstraints(private val icon: ConstrainedLayoutReference): (ConstrainScope) -> Unit{

    override fun invoke(constrainAs: ConstrainScope): Unit = with(constrainAs) {
        top.linkTo(icon.bottom)
        start.linkTo(icon.start)
        end.linkTo(icon.end)
        // fillToConstraints stretches the width to span from icon start to icon end, so it matches
        // the icon's width.
        width = Dimension.fillToConstraints
    }
}
