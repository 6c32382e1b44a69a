package com.lorvirio.alarmmobile.android.feature.geoservices.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R

/**
 * Fence radii: the server keeps them in meters, the screens show kilometers or miles.
 */
object GeoUtils {

    private const val METERS_PER_KILOMETER = 1000.0
    private const val METERS_PER_MILE = 1609.344

    fun convertToRadiusKmOrMi(radiusMeters: Double, isMetric: Boolean): Double =
        radiusMeters / if (isMetric) METERS_PER_KILOMETER else METERS_PER_MILE

    fun convertToRadiusMeters(isMetric: Boolean, radius: Double): Double =
        radius * if (isMetric) METERS_PER_KILOMETER else METERS_PER_MILE

    /** The radius in km or mi with its unit, e.g. "0.25 mi". */
    fun convertAndGetRadiusText(radiusMeters: Double, isMetric: Boolean, context: Context): String =
        context.getString(
            if (isMetric) R.string.places_radius_km else R.string.places_radius_mi,
            RadiusFormatter().format(convertToRadiusKmOrMi(radiusMeters, isMetric)),
        )
}
