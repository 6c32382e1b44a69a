package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/** A place's mock button was tapped: pretend the phone crossed that fence. */
fun interface OnMockFenceCrossingClickListener {
    fun onMockFenceCrossingClick(fenceItem: GeoFenceItem)
}
