/*
 * Draws one car trip on a Google map and moves the camera to fit it. updateMarkersAndCenter is the
 * entry point: it wipes the map, draws the route line, the start and end pins and the alert pins,
 * then optionally pads the map and centers on the route, the alerts or the current location, in
 * that order of preference. The map reference is the only mutable state; once destroyMap sets it
 * to null, every drawing and camera call does nothing. Marker size and stroke width are read from
 * the context lazily, on first use.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context
import android.location.Location

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.MapPadding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.util.images.getBitmapDescriptor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

class CarMapManager(
    private val context: Context,
    private var map: GoogleMap?
) {
    /**
     * Lazy, so the size is resolved once, the first time a start, end or alert icon is built, and
     * then reused for every later redraw.
     */
    private val markerSize by lazy { getDefaultMarkerSize(context) }
    private val strokeSize by lazy { getStrokeForRoute(context) }

    /**
     * Styling is applied once, at construction; the night style is chosen from the theme active at
     * that moment and is not revisited later.
     */
    init {
        map?.apply {
            if (DarkThemeUtils.isDarkThemeActive(context.resources)) {
                setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        context, CommonUiR.raw.night_theme_google_map
                    )
                )
            }
            uiSettings.isMapToolbarEnabled = false
            // Caps every camera move below, including the fixed zoom of 15 and bounds fits of
            // nearby points, at zoom 17.5.
            setMaxZoomPreference(17.5f)
        }
    }

    /**
     * Update markers and center the map to show route and alerts
     */
    fun updateMarkersAndCenter(
        centerMap: Boolean,
        trip: TripItem,
        currentLocation: CarLocationItem?,
        routePolyline: List<CarLocationItem>?,
        paddings: MapPadding
    ) {
        // Clearing first keeps repeated calls from stacking polylines and markers on top of the
        // previous trip.
        clearMap()
        drawTripRoute(routePolyline, trip)
        drawMarkers(trip, routePolyline)
        drawAlertMarkers(trip.tripAlertsList)

        // Padding is set before any camera move so bounds fitting respects the insets. If there is
        // no route, no located alert and no current location, the padding still changes but the
        // camera stays put.
        if (centerMap) {
            map?.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom)

            // Centering uses only the raw polyline, not the trip start and end points that
            // buildTripPoints adds to the drawn line.
            val tripPoints = routePolyline?.map { point ->
                LatLng(point.latitude, point.longitude)
            }.orEmpty()

            // Alerts without a location are dropped, so a trip with three alerts, only one of them
            // located, is centered on that single point.
            val alertPoints = trip.tripAlertsList.mapNotNull { alert ->
                alert.alertLocation?.let { LatLng(it.latitude, it.longitude) }
            }

            when {
                // Prioritize actual trip route
                tripPoints.isNotEmpty() -> centerMap(tripPoints)
                // If only one alert exists, center on it
                alertPoints.size == 1 -> centerOnPoint(alertPoints.first())
                // If multiple alerts exist, center to fit them
                alertPoints.isNotEmpty() -> centerMap(alertPoints)
                // If no route and no alerts, show current location
                currentLocation != null -> centerOnPoint(LatLng(currentLocation.latitude, currentLocation.longitude))
            }
        }
    }

    /**
     * After this, every method becomes a no-op, because the map is only supplied through the
     * constructor.
     */
    fun destroyMap() {
        clearMap()
        map = null
    }

    private fun clearMap() {
        map?.clear()
    }

    private fun drawTripRoute(routePolyline: List<CarLocationItem>?, trip: TripItem) {
        // A null polyline draws no line at all. An empty list still draws one from start to end,
        // because buildTripPoints adds those two points itself.
        routePolyline?.let {
            val points = buildTripPoints(trip, it)
            map?.addPolyline(
                PolylineOptions().addAll(points)
                    .width(strokeSize)
                    .color(context.getColor(R.color.car_map_route_stroke))
            )
        }
    }

    private fun drawMarkers(trip: TripItem, routePolyline: List<CarLocationItem>?) {
        // Null when the trip has no end position and the polyline has fewer than two points; in
        // that case no start or end pin is drawn.
        val (startLatLng, endLatLng) = determineStartAndEndPoints(trip, routePolyline) ?: return

        val startMarkerIcon = getBitmapDescriptor(context, GlyphConstants.CAR_TRIP_BEGIN, markerSize)
        val endMarkerIcon = getBitmapDescriptor(context, GlyphConstants.CAR_TRIP_END, markerSize)

        addMarker(startLatLng, startMarkerIcon, context.getString(R.string.car_trip_start))
        addMarker(endLatLng, endMarkerIcon, context.getString(R.string.car_trip_end))
    }

    private fun drawAlertMarkers(tripAlerts: List<TripAlertItem>) {

        val alertMarkerIcon = getBitmapDescriptor(
            context = context,
            resID = GlyphConstants.CAR_ALERT_PIN,
            size = markerSize
        )

        // Destructuring is positional: the second component becomes the marker title and the fifth
        // the location.
        tripAlerts.forEach { (_, name, _, _, alertLocation) ->
            alertLocation?.let {
                addMarker(
                    LatLng(it.latitude, it.longitude),
                    alertMarkerIcon,
                    name
                )
            }
        }
    }

    private fun centerMap(points: List<LatLng>) {
        if (points.isNotEmpty()) {
            val bounds = LatLngBounds.builder().apply {
                points.forEach(::include)
            }.build()

            // Example: three route points all within 300 m of each other give zoom 15 at the
            // bounds center; points spread across a city are fit into the view with 100 px of
            // padding.
            val cameraUpdate = when {
                // Center and zoom if all are too close
                pointsAreTooClose(points) -> {
                    CameraUpdateFactory.newLatLngZoom(bounds.center, 15f)
                }
                else ->
                    CameraUpdateFactory.newLatLngBounds(bounds, 100)
            }

            map?.moveCamera(cameraUpdate)
        }
    }

    private fun centerOnPoint(point: LatLng?) {
        point?.let {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
        }
    }

    /**
     * The start always comes first and the end is appended only when known, so a three-point
     * polyline with an end position becomes five points.
     */
    private fun buildTripPoints(trip: TripItem, routePolyline: List<CarLocationItem>): List<LatLng> {
        val startLatLng = trip.startPosition.let { LatLng(it.latitude, it.longitude) }
        val endLatLng = trip.endPosition?.let { LatLng(it.latitude, it.longitude) }

        val routePoints = mutableListOf<LatLng>().apply {
            add(startLatLng)
            addAll(routePolyline.map { LatLng(it.latitude, it.longitude) })
            endLatLng?.let(::add)
        }

        return routePoints
    }

    /**
     * Prefers the trip's own start and end; otherwise it falls back to the first and last polyline
     * points.
     */
    private fun determineStartAndEndPoints(trip: TripItem, routePolyline: List<CarLocationItem>?): Pair<LatLng, LatLng>? {
        return if (trip.endPosition != null) {
            trip.endPosition?.let { createLatLngPair(trip.startPosition, it) }
        } else if (!routePolyline.isNullOrEmpty() && routePolyline.size > 1) {
            createLatLngPair(routePolyline.first(), routePolyline.last())
        } else null
    }

    private fun createLatLngPair(start: CarLocationItem, end: CarLocationItem): Pair<LatLng, LatLng> =
        LatLng(start.latitude, start.longitude) to LatLng(end.latitude, end.longitude)

    /**
     * A 0.5 anchor on both axes centers the icon on the coordinate.
     */
    private fun addMarker(latLng: LatLng, icon: BitmapDescriptor, title: String?) {
        map?.addMarker(
            MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(icon)
                .title(title)
        )
    }

    /**
     * Only the first, middle and last points are compared, each pair needing to be under 500 m.
     * For four points the middle is index 2.
     */
    private fun pointsAreTooClose(points: List<LatLng>): Boolean {
        // Handle case with less than 2 points
        if (points.size < 2) {
            // A single point has no extent to fit, so it is treated as close and gets the fixed
            // zoom.
            return true
        }

        val first = points.first()
        val last = points.last()
        val middle = points.getOrNull(points.size / 2)

        // Get distance between first and last point
        // Compare distances with the middle point and check if the three points are close together
        return calculateDistance(first, last) < 500f && (middle == null || (
                calculateDistance(first, middle) < 500f && calculateDistance(
                    middle, last
                ) < 500f))
    }

    /**
     * The Location objects exist only to use distanceTo, which returns the distance in meters as a
     * Float.
     */
    private fun calculateDistance(latlng1: LatLng, latlng2: LatLng): Float {
        val location1 = Location("").apply {
            latitude = latlng1.latitude
            longitude = latlng1.longitude
        }
        val location2 = Location("").apply {
            latitude = latlng2.latitude
            longitude = latlng2.longitude
        }
        return location1.distanceTo(location2)
    }
}
