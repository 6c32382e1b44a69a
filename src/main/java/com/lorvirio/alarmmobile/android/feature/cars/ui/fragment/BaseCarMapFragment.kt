/*
 * Hosts a Google map inside an MVP fragment and carries out the presenter's map commands:
 * centering on a car, drawing car and user markers, and resetting to a default view. After the
 * view is created, a child SupportMapFragment is found or added and the map is requested
 * asynchronously. When it arrives, onMapReady stores it, styles and configures it, and then tells
 * the presenter whether fine location permission is held. Permission results go back to the
 * presenter through the delegate. The map reference is dropped in onDestroyView, so every map
 * command is a no-op until the next onMapReady.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.presenter.BaseCarMapPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.util.addCarMarker
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * Base car map fragment.
 *
 * @param S This is the type of map state object for this view.
 * @param V This is the view type that the implementation fragment must implement.
 * @param C This is the client type for the system related to this view.
 * @param P This is the presenter type for the view.
 * @param F This is the type parameter shared by [BaseCarMapState] and [BaseCarMapPresenter].
 */
abstract class BaseCarMapFragment<
    S : BaseCarMapState<F>,
    V : BaseCarMapView<P>,
    C : AlarmClient,
    P : BaseCarMapPresenter<V, C, P, F>,
    F,
>(private val fragmentLayoutId: Int) : AlarmMvpFragment<C, V, P>(fragmentLayoutId), OnMapReadyCallback, BaseCarMapView<P> {
    /**
     * Our [GoogleMap] object
     */
    protected var map: GoogleMap? = null
        /**
         * Set only in onMapReady and cleared in clearMap, so it is null before the map is ready
         * and after the view is destroyed.
         */
        private set

    /**
     * Assigned in onViewCreated; calling requestPermission before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var permissionDelegate: AndroidPermissionDelegate

    /**
     * Created on first access, one instance per fragment.
     */
    protected val uberPollingManager: UberPollingManager by lazy { AlarmUberPollingManager() }

    /**
     * Opens directions to [latitude], [longitude] (labelled [label]) in a maps app; without one,
     * nothing opens and the failure is logged.
     */
    protected fun launchDirectionsActivity(latitude: Double, longitude: Double, label: String) {
        // The label is encoded so spaces or parentheses cannot break the query; for example, 40.1,
        // -75.2 and "My Car" give geo:0,0?q=40.1,-75.2(My%20Car).
        val uri = Uri.parse("geo:0,0?q=$latitude,$longitude(${Uri.encode(label)})")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            BaseLogger.e(e, "No app for directions")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each grant result is forwarded to the presenter, which decides what to show next.
        permissionDelegate = AndroidPermissionDelegate(this) { granted ->
            presenter.onRequestPermissionsResult(granted)
        }

        // A zero layout id skips map setup, because no map container is inflated.
        if (fragmentLayoutId != 0) {
            initializeMap(R.id.car_map_fragment)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // Stored before the presenter is notified, so the marker and camera calls it triggers find
        // a map.
        this.map = map
        if (DarkThemeUtils.isDarkThemeActive(resources)) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), CommonUiR.raw.night_theme_google_map))
        }
        // Subclasses configure the map before the presenter starts drawing on it.
        setMapAttributes(map)
        presenter.onMapReady(hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    protected open fun setMapAttributes(map: GoogleMap) {
        with(map.uiSettings) {
            isMapToolbarEnabled = false
            setAllGesturesEnabled(true)
        }
    }

    override fun requestPermission(permission: String) {
        permissionDelegate.requestPermission(permission)
    }

    /**
     * Enabling the my-location layer without location permission throws SecurityException, so
     * callers must already hold it.
     */
    @SuppressLint("MissingPermission")
    override fun addUserLocationMarker() {
        if (shouldShowUserLocationMarker()) {
            map?.also {
                it.isMyLocationEnabled = true
                // Only the location dot is shown; the built-in recenter button stays hidden.
                it.uiSettings.isMyLocationButtonEnabled = false
            }
        }
    }

    override fun centerMapOnCarMarker(
        carLocationLatLng: LatLng,
        animate: Boolean,
    ) {
        val map = this.map ?: return

        // Repeated updates with an identical position leave the camera untouched instead of
        // animating again.
        if (map.cameraPosition.target == carLocationLatLng) return

        // Padding is set before the camera update so that the centering accounts for it;
        // subclasses may override it.
        applyMapPadding()

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(carLocationLatLng, DEFAULT_MAP_ZOOM)
        if (animate) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    protected open fun applyMapPadding() {
        map?.setPadding(0, 0, 0, 0)
    }

    override fun addCarLocationMarker(carMarker: CarMarker) {
        map?.addCarMarker(carMarker, requireContext())
    }

    override fun setMapToDefaultLocation() {
        map?.apply {
            clear()
            // Clears all markers and moves to 0,0 at the map's own minimum zoom.
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), minZoomLevel))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, map commands do nothing until a new map arrives.
        clearMap()
    }

    fun isPolling(): Boolean = presenter.isPolling()

    private fun clearMap() {
        map?.clear()
        map = null
    }

    private fun initializeMap(@IdRes mapContainerId: Int) {
        // A SupportMapFragment already restored by the child fragment manager is reused rather
        // than added twice.
        var supportMapFragment = childFragmentManager.findFragmentById(mapContainerId) as? SupportMapFragment
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment()
            // commitNow attaches the fragment synchronously, before getMapAsync is called on it.
            childFragmentManager.beginTransaction().replace(mapContainerId, supportMapFragment).commitNow()
        }
        // Skipped when a map is already held, so onMapReady is not delivered twice.
        if (map == null) supportMapFragment.getMapAsync(this)
    }

    protected open fun shouldShowUserLocationMarker() = true

    companion object {
        private const val DEFAULT_MAP_ZOOM = 14.0F
    }
}
