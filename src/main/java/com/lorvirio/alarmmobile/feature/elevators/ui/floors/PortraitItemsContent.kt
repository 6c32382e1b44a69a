package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.feature.elevators.model.FloorItemPresentable

internal class PortraitItemsContent(
    private val items: List<Any>,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]

        // Every entry in items must be a FloorItemPresentable, or this cast throws.
        FloorItem(item as FloorItemPresentable)
    }
}
