/*
 * Hosts the add/edit place screen as the passive side of its presenter. The fence being edited, if
 * any, comes in as a serialized argument and picks the presenter's mode and the title. The map
 * decides the centre: whenever the camera stops, its target becomes the fence's coordinates and
 * the circle is redrawn with the presenter's radius in meters. Widgets forward taps and text to
 * the presenter, which calls back through the AddEditFenceView methods; radii from the presenter
 * arrive in km or mi and are converted to meters before drawing, except where the parameter is
 * radiusMeters.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.core.widget.doAfterTextChanged
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentAddEditPlaceBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenterImpl
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.ln

/**
 * Adds a place or edits one: the fence is the circle at the map's centre; moving the map moves
 * it, the address search jumps to an address, and the radius is typed or stepped in km or mi.
 */
class AddEditFenceFragment :
    AlarmMvpFragment<AddEditFenceClient, AddEditFenceView, AddEditFencePresenter>(R.layout.fragment_add_edit_place),
    AddEditFenceView {

    private val binding by viewBinding(FragmentAddEditPlaceBinding::bind)
    private val radiusFormatter = RadiusFormatter()
    /**
     * Null until getMapAsync delivers the map; drawing and camera calls do nothing before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The one circle on the map; drawFence removes it before adding the next.
     */
    private var fenceCircle: Circle? = null

    /**
     * Read from the arguments on each access; null when the fragment was made without them, which
     * means adding a new place.
     */
    private val fenceItem: GeoFenceItem?
        get() = arguments?.let { BundleCompat.getSerializable(it, GEO_FENCE_ITEM, GeoFenceItem::class.java) }

    /**
     * The permission result is handed straight to the presenter, which decides what follows.
     */
    private val locationPermissionDelegate = AndroidPermissionDelegate(this) { granted ->
        if (granted) presenter.locationPermissionGranted() else presenter.locationPermissionDenied()
    }

    /**
     * Metric unless the default locale's country is in IMPERIAL_COUNTRIES; for example a US locale
     * gives miles.
     */
    override val isMetric: Boolean
        get() = Locale.getDefault().country !in IMPERIAL_COUNTRIES

    /**
     * The home flag defaults to false when there is no fence to edit.
     */
    override fun createPresenter(): AddEditFencePresenter =
        AddEditFencePresenterImpl(alarmApplication, fenceItem, fenceItem?.isHome ?: false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Visible only while editing; updateUiForEdit may still hide it.
            deletePlace.visibility = if (presenter.isForEdit()) View.VISIBLE else View.GONE
            deletePlace.setOnClickListener { presenter.onDeleteClick() }
            decreaseRadiusButton.setOnClickListener { presenter.decreaseRadiusButtonClicked() }
            increaseRadiusButton.setOnClickListener { presenter.increaseRadiusButtonClicked() }
            fenceNameBet.doAfterTextChanged { presenter.placeNameChanged(it?.toString().orEmpty()) }
            // Focusing the field, not only typing in it, notifies the presenter.
            radiusText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) presenter.onFenceRadiusTextTouch() }
            radiusText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.radiusEntered(radiusText.text.toString())
                }
                // Returning false leaves the Done key's default handling, such as closing the
                // keyboard, in place.
                false
            }
            addressSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    presenter.onAddressQuerySubmit(query)
                    // False lets the SearchView run its default submit action after the presenter
                    // receives the query.
                    return false
                }

                override fun onQueryTextChange(newText: String) = false
            })
            currentLocation.setOnClickListener {
                presenter.currentLocationClicked(hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION))
            }
            // MapView needs the host's lifecycle calls forwarded; this one pairs with onDestroy in
            // onDestroyView.
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync { map ->
                googleMap = map
                // Fires after every camera move that comes to rest, including
                // moveCameraUpdateFence's, so the presenter's coordinates follow the map centre.
                map.setOnCameraIdleListener {
                    presenter.setCoordinates(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)
                    drawFence(map.cameraPosition.target, presenter.getRadiusMeters())
                }
                // Called only after googleMap is set, so the presenter's first drawing calls can
                // reach the map.
                presenter.onMapReady()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // Re-bound on each start; routes to the same cancel path as the back arrow.
        getToolBarCancelButton()?.setOnClickListener { presenter.onCancelClick() }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        presenter.onResume(hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    override fun onPause() {
        // Map pause and stop are forwarded before the superclass calls, the reverse of start and
        // resume.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        // Save passes the raw search query and radius text; parsing and validation are left to the
        // presenter.
        addStringMenuItem(menu, getString(R.string.places_save)).actionView?.setOnClickListener {
            presenter.onSaveClick(binding.addressSearchView.query.toString(), binding.radiusText.text.toString())
        }
    }

    override fun hasTitle() = true

    /**
     * Edit title only for a fence whose id is not -1; no fence, or id -1, gives the add title.
     */
    override fun getTitleResource() = if (fenceItem?.fenceId?.let { it != -1L } == true) R.string.places_edit_place else R.string.places_add_place

    override fun handleBackArrow(): Boolean {
        presenter.onCancelClick()
        return true
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 1 acts; any other result leaves the dialog's request unanswered.
        if (resultCode != 1) return
        when (requestCode) {
            DELETE_REQUEST_CODE -> presenter.deletePlaceConfirmed()
            SETTINGS_REQUEST_CODE -> presenter.wrongPermissionsDialogGoToSettingsClicked()
        }
    }

    // region AddEditFenceView

    override fun showToolBarCancelButtonWithTitle() = showToolBarCancelButtonWithTitle(true)

    override fun hideProgress() {
        binding.progressBarContainer.visibility = View.GONE
    }

    override fun goBackToPlaces(savedFenceName: String?) {
        hideKeyboard()
        finishFragment()
    }

    override fun updateUiForAdd(centerLatitude: Double, radius: Double, fenceName: String) {
        binding.pageDescription.setText(R.string.places_add_place_description)
        binding.fenceNameBet.setText(fenceName)
        updateRadiusTextAndFenceSize(centerLatitude, radius)
    }

    override fun updateUiForEdit(fenceName: String, center: LatLng, radius: Double, canDelete: Boolean, canEditName: Boolean) {
        binding.pageDescription.setText(R.string.places_edit_place_description)
        binding.fenceNameBet.setText(fenceName)
        binding.fenceNameBet.isEnabled = canEditName
        binding.deletePlace.visibility = if (canDelete) View.VISIBLE else View.GONE
        updateRadiusTextAndFenceSize(center.latitude, radius)
        moveCameraUpdateFence(center.latitude, center.longitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
    }

    override fun enableRadiusButton(enableDecrease: Boolean, enableIncrease: Boolean) {
        binding.decreaseRadiusButton.isEnabled = enableDecrease
        binding.increaseRadiusButton.isEnabled = enableIncrease
    }

    /**
     * Takes the radius in display units: the text shows it formatted, and the circle is redrawn at
     * the current camera target after GeoUtils converts it to meters.
     */
    override fun updateRadiusTextAndFenceSize(centerLatitude: Double, radius: Double) {
        binding.radiusText.setText(radiusFormatter.format(radius))
        // Clears any range error left from a rejected value.
        binding.radiusText.error = null
        binding.propertyGeoFence.text = getString(if (isMetric) R.string.places_radius_km else R.string.places_radius_mi, radiusFormatter.format(radius))
        googleMap?.let { drawFence(it.cameraPosition.target, GeoUtils.convertToRadiusMeters(isMetric, radius)) }
    }

    override fun radiusManuallyUpdated(centerLatitude: Double, centerLongitude: Double, radiusMeters: Double) {
        drawFence(LatLng(centerLatitude, centerLongitude), radiusMeters)
    }

    override fun clearRadiusText() {
        binding.radiusText.setText("")
    }

    override fun showRadiusError(minimumRadius: Double, maximumRadius: Double) {
        binding.radiusText.error = radiusRangeText(minimumRadius, maximumRadius)
    }

    /**
     * Zoom comes from zoomFor, so larger fences are shown from further out.
     */
    override fun moveCameraUpdateFence(centerLatitude: Double, centerLongitude: Double, radiusMeters: Double) {
        val center = LatLng(centerLatitude, centerLongitude)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoomFor(radiusMeters)))
        drawFence(center, radiusMeters)
    }

    override fun getSuccessfulAddress(): CharSequence = binding.addressSearchView.query

    override fun clearSearchBar() {
        binding.addressSearchView.setQuery("", false)
    }

    override fun showGeoCodeOnMap(centerLatitude: Double, centerLongitude: Double, radius: Double) {
        moveCameraUpdateFence(centerLatitude, centerLongitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
    }

    override fun showGeoCodeError() {
        showSnackbar(R.string.places_address_not_found)
    }

    /**
     * Each of the three keys shows its message only when present and true; the name error is also
     * cleared when it is not.
     */
    override fun showErrorMessage(errors: Map<String, Boolean>, isMetric: Boolean, minimumRadius: Double, maximumRadius: Double) {
        binding.fenceNameTil.error = if (errors["nameError"] == true) getString(R.string.places_name_required) else null
        if (errors["radiusError"] == true) showRadiusError(minimumRadius, maximumRadius)
        if (errors["addressError"] == true) showSnackbar(R.string.places_address_not_found)
    }

    override fun showErrorMessage(message: String?) {
        showGenericFragmentDialog(message)
    }

    override fun showDeleteConfirmationDialog(isUsed: Boolean) {
        showFragmentDialog(
            DialogFactory.buildDeleteDialog(
                this,
                R.string.places_delete_place,
                getString(if (isUsed) R.string.places_delete_used_place_message else R.string.places_delete_place_message),
                DELETE_REQUEST_CODE,
            ),
        )
    }

    override fun requestLocationPermission() {
        locationPermissionDelegate.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun locationPermissionGranted() {
        showCurrentLocation()
    }

    override fun showGoToSettingsDialog() {
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this, SETTINGS_REQUEST_CODE, R.string.places_location_permission_needed))
    }

    override fun goToSettingsClicked() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(requireContext()))
    }

    /** Centres the fence on the phone's last known location. */
    override fun showCurrentLocation() {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // Enabled providers are tried in order and the first non-null last known fix wins;
            // with no fix or no permission the method returns and nothing moves.
            locationManager.getProviders(true).firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        } ?: return
        // Coordinates are set first so that the presenter already holds the new centre when
        // onNewLocation runs.
        presenter.setCoordinates(location.latitude, location.longitude)
        presenter.onNewLocation()
    }

    // endregion

    private fun radiusRangeText(minimumRadius: Double, maximumRadius: Double) = getString(
        if (isMetric) R.string.places_radius_range_km else R.string.places_radius_range_mi,
        radiusFormatter.format(minimumRadius),
        radiusFormatter.format(maximumRadius),
    )

    private fun drawFence(center: LatLng, radiusMeters: Double) {
        // Before the map is ready there is nothing to draw on, so the call is a no-op.
        val map = googleMap ?: return
        fenceCircle?.remove()
        // Stroke from the fence colour, fill translucent black at alpha 60 of 255.
        fenceCircle = map.addCircle(
            CircleOptions().center(center).radius(radiusMeters)
                .strokeColor(requireContext().getColor(R.color.color_fence_1))
                .fillColor(Color.argb(60, 0, 0, 0)),
        )
    }

    /**
     * zoomFor gives zoom 16 for a 250 m radius and drops one level per doubling: 1000 m gives 14,
     * radii under 50 m count as 50 (about 18.3), and the result is clamped to 2..20, so a very
     * large radius gives 2.
     */
    companion object {
        private const val GEO_FENCE_ITEM = "GEO_FENCE_ITEM"
        private const val DELETE_REQUEST_CODE = 1
        private const val SETTINGS_REQUEST_CODE = 2
        /**
         * ISO country codes of the locales that get miles.
         */
        internal val IMPERIAL_COUNTRIES = setOf("US", "LR", "MM")

        /** A zoom at which a fence's circle fills about half of the map. */
        internal fun zoomFor(radiusMeters: Double): Float =
            (16 - ln(radiusMeters.coerceAtLeast(50.0) / 250) / ln(2.0)).toFloat().coerceIn(2f, 20f)

        @JvmStatic
        fun newInstance(geoFenceItem: GeoFenceItem): AddEditFenceFragment = AddEditFenceFragment().apply {
            // The item goes in as Serializable, matching the getSerializable read in fenceItem.
            arguments = Bundle().apply { putSerializable(GEO_FENCE_ITEM, geoFenceItem) }
        }
    }
}
