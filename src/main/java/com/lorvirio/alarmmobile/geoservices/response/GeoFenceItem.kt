package com.lorvirio.alarmmobile.geoservices.response

import java.io.Serializable

/**
 * A geofence (place) of the customer: its name, the radius of its inside zone in meters and
 * whether it is the home fence.
 */
class GeoFenceItem(
    var fenceName: String = "",
    var insideRadiusMeters: Double = 0.0,
    var isHome: Boolean = false,
) : Serializable
