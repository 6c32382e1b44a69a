/*
 * Shows the customer's fences both as coloured circles on a Google map and as rows in a list, with
 * the presenter deciding what is shown through the PlacesView and LocationRequestView calls.
 * Fences reach the fragment through updateUi and are kept in one field, because the map arrives
 * asynchronously: whichever comes last, the list or the map, triggers drawFences, so the circles
 * always match the latest list. The MapView needs the fragment's lifecycle callbacks forwarded to
 * it, from onCreate through onDestroy. Permission replies from the two delegates are routed to
 * LocationRequestFragmentHelper together with the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.location.LocationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.mockgps.ui.MockGpsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenterImpl
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * The customer's places: their fences on the map and in a list; a place's row shows it with its
 * edit button, the toolbar adds one. While this phone's geo-services are off it offers to turn
 * them on.
 */
class PlacesFragment :
    AlarmMvpFragment<PlacesClient, PlacesView, PlacesPresenter>(R.layout.places_fragment),
    PlacesView,
    OnGeoFenceClickListener,
    OnMockFenceCrossingClickListener {

    private val binding by viewBinding(PlacesFragmentBinding::bind)
    /**
     * Recomputed from the default locale on every read: metric unless the country code is in
     * AddEditFenceFragment.IMPERIAL_COUNTRIES. The adapter and the presenter each read it once,
     * when they are created, so a locale change afterwards reaches only direct reads such as
     * viewPlace.
     */
    private val isMetric: Boolean
        get() = Locale.getDefault().country !in AddEditFenceFragment.IMPERIAL_COUNTRIES
    /**
     * The fragment is passed as both the row-click listener and the mock-button listener, so both
     * kinds of tap reach the presenter through the overrides below.
     */
    private val placesAdapter by lazy { PlacesAdapter(isMetric, this, this) }
    /**
     * Stays null until the getMapAsync callback runs; every map use returns early while it is
     * null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The last list given by updateUi. drawFences and showPlacesList read it, so circles can be
     * drawn and the camera framed even when the map arrives after the data.
     */
    private var fences: List<GeoFenceItem> = emptyList()
    private val androidServiceManager by lazy { AndroidServiceManager(activity) }

    /**
     * Turns the delegate's map of permission to Boolean into the grant-code map the helper
     * expects, keyed by the helper's required permissions.
     */
    private val locationPermissionsDelegate =
        AndroidMultiplePermissionsDelegate(this) { permissionsGranted ->
            LocationRequestFragmentHelper.onRequestLocationPermissionResult(
                context,
                LocationRequestFragmentHelper.getRequiredPermissions().associateWith {
                    // A permission missing from the reply gives null, which is not true, so it
                    // counts as denied. For example, {fine = true} with coarse absent becomes fine
                    // granted and coarse denied.
                    if (permissionsGranted[it] == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                },
                presenter,
            )
        }

    private val backgroundLocationPermissionsDelegate =
        AndroidPermissionDelegate(this) {
            // The callback passes no result on; the helper receives only the context and the
            // presenter.
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter)
        }

    override fun createPresenter(): PlacesPresenter =
        PlacesPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), GeoServicesManager, isMetric)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            rvPlaces.layoutManager = LinearLayoutManager(requireContext())
            rvPlaces.adapter = placesAdapter
            btnTurnOnLocation.setOnClickListener { presenter.turnOnLocationClicked() }
            manageMyLocationSettings.setOnClickListener { presenter.manageLocationSettingsClicked() }
            placeOptions.editPlace.setOnClickListener { presenter.editPlaceClicked() }
            // MapView.onCreate has to run before getMapAsync and before the other forwarded
            // lifecycle calls.
            fencesMapView.onCreate(savedInstanceState)
            // If updateUi has already stored fences, this draw shows them; otherwise fences is
            // still empty and the later updateUi call draws them.
            fencesMapView.getMapAsync { map ->
                googleMap = map
                progressMapLoading.visibility = View.GONE
                drawFences()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.fencesMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.fencesMapView.onResume()
        val context = requireContext()
        // Runs on every resume, so a permission or location switch changed in system settings
        // reaches the presenter on return. The first argument is true only when both the general
        // and the fine location permission are granted.
        presenter.onResumeCalled(
            LocationRequestFragmentHelper.userHasGrantedLocationPermission(context) &&
                LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(context),
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager),
        )
    }

    override fun onPause() {
        // The map is paused before super and stopped before super in onStop, the reverse of
        // onStart and onResume, where super runs first.
        binding.fencesMapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.fencesMapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map is destroyed together with the view because the binding, and so the MapView,
        // lives only as long as the view.
        binding.fencesMapView.onDestroy()
        super.onDestroyView()
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        // If the item has no action view, no listener is set and tapping does nothing.
        addStringMenuItem(menu, getString(R.string.places_add_place)).actionView?.setOnClickListener { presenter.addPlaceClicked() }
        // The mock-crossing settings entry appears only while the mock fence crossing switch is
        // on.
        if (Utils.isMockFenceCrossingEnabled()) {
            addStringMenuItem(menu, getString(R.string.mock_fence_crossings_settings_title)).actionView?.setOnClickListener {
                startNewFragment(MockGpsSettingsFragment(), true)
            }
        }
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.menu_places

    /**
     * The presenter gets the first say: if it handles back (for example by closing an opened
     * place), the base handling is skipped.
     */
    override fun handleBackArrow(): Boolean = presenter.backClicked() || super.handleBackArrow()

    override fun handleBackButton(): Boolean = presenter.backClicked() || super.handleBackButton()

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Intent data is not used; only the codes, the activity and the presenter are passed
        // on.
        LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter)
    }

    override fun onGeoFenceClick(fenceItem: GeoFenceItem, filter: ColorFilter?) = presenter.onGeoFenceClick(fenceItem, filter)

    override fun onMockFenceCrossingClick(fenceItem: GeoFenceItem) = presenter.onMockFenceCrossingClick(fenceItem)

    // region PlacesView

    override fun updateUi(isCommercial: Boolean, items: ArrayList<GeoFenceItem>, shouldShowMockButton: Boolean) {
        // Stored before drawing so that drawFences and later calls to showPlacesList use this same
        // list.
        fences = items
        placesAdapter.setElements(isCommercial, items, shouldShowMockButton)
        drawFences()
    }

    override fun editFence(fenceItem: GeoFenceItem, isCommercialAccount: Boolean) {
        startNewFragment(AddEditFenceFragment.newInstance(fenceItem), true)
    }

    override fun addPlace(latitude: Double, longitude: Double) {
        // A new place starts as an item with only its centre set; every other field keeps the
        // default of GeoFenceItem.
        startNewFragment(AddEditFenceFragment.newInstance(GeoFenceItem(centerLatitude = latitude, centerLongitude = longitude)), true)
    }

    override fun showGeoServicesScreen() {
        startNewFragment(LocationFragment.newInstance(), true)
    }

    override fun showProgressBar(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setupListLayout() {
        // Leaves the single-place panel as it is, unlike setupEmptyLayout, which hides it.
        binding.geoServicesDisabledGroup.visibility = View.GONE
        binding.placesList.visibility = View.VISIBLE
    }

    override fun setupEmptyLayout() {
        binding.placeOptions.root.visibility = View.GONE
        binding.placesList.visibility = View.GONE
        binding.geoServicesDisabledGroup.visibility = View.VISIBLE
    }

    /**
     * Swaps the list for one place's panel. The radius text uses this fragment's isMetric, and the
     * icon gets the same colour filter as the tapped row.
     */
    override fun viewPlace(isCommercial: Boolean, item: GeoFenceItem, filter: ColorFilter?, shouldShowMockButton: Boolean) {
        with(binding.placeOptions) {
            placeDetailsName.text = item.fenceName
            placeDetailsRadius.text = GeoUtils.convertAndGetRadiusText(item.insideRadiusMeters, isMetric, requireContext())
            placeDetailsIcon.setImageResource(if (item.isHome) R.drawable.icn_thermostat_home else R.drawable.icn_location)
            placeDetailsIcon.colorFilter = filter
            root.visibility = View.VISIBLE
        }
        binding.placesList.visibility = View.GONE
    }

    override fun showPlacesList(isMetric: Boolean, isCommercial: Boolean) {
        binding.placeOptions.root.visibility = View.GONE
        binding.placesList.visibility = View.VISIBLE
        // Reframes the camera on every stored fence when the list comes back after a single place
        // was shown.
        centerCameraForAllMarkers(fences.map { LatLng(it.centerLatitude, it.centerLongitude) to it.insideRadiusMeters })
    }

    /**
     * Frames all circles. The centre is the plain average of the latitudes and longitudes. The
     * span is the largest of (metres from the centre to a point plus that point's radius). For
     * example, (0, 0) with r = 100 and (0, 0.01) with r = 200 give centre (0, 0.005), each point
     * about 556 m away, and span max(656, 756) = 756, which zoomFor turns into a zoom level. A
     * single fence gives distance 0 and span equal to its radius.
     */
    override fun centerCameraForAllMarkers(points: List<Pair<LatLng, Double>>) {
        val map = googleMap ?: return
        // With no points there is nothing to average; the camera is left where it is.
        if (points.isEmpty()) return
        val center = LatLng(points.map { it.first.latitude }.average(), points.map { it.first.longitude }.average())
        // One reused buffer: Location.distanceBetween writes the distance in metres into element 0
        // on each call.
        val distance = FloatArray(1)
        val span = points.maxOf { (point, radius) ->
            Location.distanceBetween(center.latitude, center.longitude, point.latitude, point.longitude, distance)
            distance[0] + radius
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, AddEditFenceFragment.zoomFor(span)))
    }

    override fun zoomOnMarker(position: LatLng, radius: Int) {
        // Zooms so that a circle of this radius fits, using the same zoomFor rule as the
        // whole-list framing.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, AddEditFenceFragment.zoomFor(radius.toDouble())))
    }

    override fun showConfirmHomeFenceFlow(isEdit: Boolean, fenceId: Long, latitude: Double, longitude: Double, radius: String) {
        startNewFragment(ConfirmHomeFenceFragment.newInstance(isEdit, fenceId, latitude, longitude, radius), true)
    }

    override fun saveGeoFencePassword(password: String) {
        // The password is kept on the GeoServicesManager adapter, and the getter below reads it
        // from there.
        GeoServicesManager.getGeoServicesAdapter().geoFencePassword = password
    }

    override fun getGeoFencePassword(): String = GeoServicesManager.getGeoServicesAdapter().geoFencePassword

    override fun startLocationService() {
        alarmApplication.startLocationServiceAndEnableGeofence()
    }

    override fun showStartTrackingSuccessToast() {
        showSnackbar(R.string.location_start_tracking_successful)
    }

    override fun showLocationServicesDisabledInfo(isLocationEnable: Boolean, isMockMode: Boolean) {
        // The adapter's flag means "disabled", so the enabled state is inverted here.
        placesAdapter.setShowServicesDisabledInfo(!isLocationEnable, isMockMode)
    }

    override fun showMockLocationView(show: Boolean) {
        binding.mockLocationView.visibility = if (show) View.VISIBLE else View.GONE
    }

    // endregion

    // region LocationRequestView

    override fun showLocationPermissionRequestDialog() {
        locationPermissionsDelegate.requestPermissions(permissions = LocationRequestFragmentHelper.getRequiredPermissions())
    }

    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this))
    }

    override fun showWrongPermissionsDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, alarmActivity, true))
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, alarmActivity, false))
    }

    override fun goToAndroidSettings() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmActivity))
    }

    override fun goToLocationPermissionSettings() {
        // Asks for the background location permission through its delegate; the answer goes to
        // onRequestBackgroundLocationPermissionResult.
        backgroundLocationPermissionsDelegate.requestPermission(LocationRequestFragmentHelper.getBackgroundLocationPermission())
    }

    override fun requestIgnoreBatteryOptimization() {
        startActivity(createIgnoreBatteryOptimizationIntent(requireContext()))
    }

    override fun isBatteryOptimizationOn(): Boolean = androidServiceManager.isBatteryOptimizationOnForApp()

    override fun isLocationOptimized(): Boolean = androidServiceManager.isLocationOptimized()

    // endregion

    /** Each place's fence as a circle in its list colour. */
    private fun drawFences() {
        val map = googleMap ?: return
        // Removes every earlier circle first, so a fence that was removed or moved leaves no stale
        // shape behind.
        map.clear()
        fences.forEachIndexed { index, fence ->
            val color = requireContext().getColor(PlacesAdapter.FENCE_COLOR_IDS[index % PlacesAdapter.FENCE_COLOR_IDS.size])
            map.addCircle(
                CircleOptions().center(LatLng(fence.centerLatitude, fence.centerLongitude)).radius(fence.insideRadiusMeters)
                    .strokeColor(color).fillColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color))),
            )
        }
        // Drawing always ends by framing all fences, so the map is framed both when it first loads
        // and after each update.
        centerCameraForAllMarkers(fences.map { LatLng(it.centerLatitude, it.centerLongitude) to it.insideRadiusMeters })
    }
}
