package com.lorvirio.alarmmobile.geoservices.response

import java.io.Serializable

/**
 * A geofence (place) of the customer: its id (-1 for a place not saved yet), name, centre, the
 * radius of its inside zone in meters and whether it is the home fence.
 */
class GeoFenceItem(
    var fenceName: String = "",
    var insideRadiusMeters: Double = 0.0,
    var isHome: Boolean = false,
    var fenceId: Long = -1L,
    var centerLatitude: Double = 0.0,
    var centerLongitude: Double = 0.0,
) : Serializable
