package com.lorvirio.alarmmobile.android.feature.places.ui

/** A screen that shows the mock location used for mock fence crossings (a developer switch). */
interface MockGpsLocationView {
    fun showMockLocationView(show: Boolean)
}
