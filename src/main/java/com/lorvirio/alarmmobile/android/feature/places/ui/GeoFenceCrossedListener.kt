package com.lorvirio.alarmmobile.android.feature.places.ui

/** Hears that a (mock) fence crossing was reported to the server. */
fun interface GeoFenceCrossedListener {
    fun onGeoFenceCrossed()
}
