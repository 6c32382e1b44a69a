package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.util.images.getBitmapDescriptor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.math.cos
import kotlin.math.sin

fun GoogleMap.addCarMarker(carMarker: CarMarker, context: Context) {
    // clear() removes every marker and overlay on this map, not only the previous car marker.
    clear()

    val markerSize = if (carMarker.supportsHeading) {
        getNavigationMarkerSize(context)
    } else {
        getLocationMarkerSize(context)
    }

    val markerOptions = MarkerOptions()
        .position(carMarker.position)
        // Center the icon on the car position
        .anchor(0.5f, 0.5f)
        .title(context.getString(R.string.car_car_location))
        .icon(
            getBitmapDescriptor(
                context = context,
                resID = getCarMarkerIcon(marker = carMarker),
                size = markerSize
            )
        )
        .zIndex(1f)

    addMarker(markerOptions)

    // Draw navigation pin and its shadow if car supports heading and is not at home
    if (carMarker.supportsHeading && !carMarker.isAtHome) {
        addHeadingMarkers(carMarker, markerSize, context)
    }
}

private fun GoogleMap.addHeadingMarkers(marker: CarMarker, size: Int, context: Context) {
    // Convert heading to radians
    val angleRad = Math.toRadians(marker.heading.toDouble() - 180)
    // The anchor offset is a fraction of the icon size, so the shadow moves at most 7% of the icon
    // from center.
    val offset = 0.07f

    // Calculate new anchor values for heading marker offset
    val newU = 0.5f + offset * sin(angleRad).toFloat()
    val newV = 0.5f + offset * cos(angleRad).toFloat()

    val navigationPinShadowMarkerOptions = MarkerOptions()
        .position(marker.position)
        .anchor(newU, newV)
        .flat(true)
        // Rotate the map icon to the vehicle's heading
        .rotation(marker.heading)
        .icon(
            getBitmapDescriptor(
                context = context,
                resID = GlyphConstants.CAR_NAVIGATION_PIN_SHADOW,
                size = size
            )
        )
        .zIndex(0f)

    addMarker(navigationPinShadowMarkerOptions)

    val navagitionPinMarkerOptions = MarkerOptions()
        .position(marker.position)
        // Center the pin on the car position
        .anchor(0.5f, 0.5f)
        .flat(true)
        // Rotate the map pin icon to the vehicle's heading
        .rotation(marker.heading)
        .icon(
            getBitmapDescriptor(
                context = context,
                resID = GlyphConstants.CAR_NAVIGATION_PIN,
                size = size
            )
        )
        .zIndex(0.50f)

    addMarker(navagitionPinMarkerOptions)
}

private fun getCarMarkerIcon(marker: CarMarker): Int {
    return when {
        // The commercial check must come before plain at-home, or on-site units would get the home
        // pin.
        marker.isAtHome && marker.isCommercialUnit -> GlyphConstants.CAR_ON_SITE_LOCATION_PIN
        marker.isAtHome -> GlyphConstants.CAR_AT_HOME_LOCATION_PIN
        else -> GlyphConstants.CAR_LOCATION_PIN_C
    }
}
