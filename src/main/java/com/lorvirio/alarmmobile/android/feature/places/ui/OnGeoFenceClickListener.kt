package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/** A place's row was tapped; [filter] is the colour its icon has in the list. */
fun interface OnGeoFenceClickListener {
    fun onGeoFenceClick(fenceItem: GeoFenceItem, filter: ColorFilter?)
}
