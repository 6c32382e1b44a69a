package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.feature.elevators.model.FloorItemPresentable

internal class LandscapeItemsContent(
    private val items: List<Any>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]

        // Throws ClassCastException if any entry in items is not a FloorItemPresentable.
        FloorItem(item as FloorItemPresentable)
    }
}
