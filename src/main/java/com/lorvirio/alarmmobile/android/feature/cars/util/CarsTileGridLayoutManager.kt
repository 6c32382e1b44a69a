package com.lorvirio.alarmmobile.android.feature.cars.util

import androidx.recyclerview.widget.GridLayoutManager

class CarsTileGridLayoutManager protected constructor() : GridLayoutManager(null, 0) {
    // Vertical scrolling is disabled for this grid
    override fun canScrollVertically(): Boolean {
        // Returning false keeps RecyclerView from scrolling this grid vertically, whatever its
        // content height.
        return false
    }

    companion object
}
