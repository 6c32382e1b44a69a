package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarLocationScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission

/**
 * Shows the car's location and the directions to the car from the user's current location on the map
 */
class CarLocationFragmentMvp :
    BaseCarMapFragment<
        BaseCarMapState<CarLocationState>,
        CarLocationView,
        CarsLocationClient,
        CarLocationPresenter,
        CarLocationState,
        >(0),
    CarLocationView {

    public override fun createPresenter(): CarLocationPresenter {
        // carItem is null when there are no arguments or nothing is stored under SELECTED_CAR, so
        // the presenter must cope with a missing car.
        return CarLocationPresenterImpl(
            alarmApplication,
            uberPollingManager = uberPollingManager,
            carItem = arguments?.let { BundleCompat.getParcelable(it, SELECTED_CAR, CarItem::class.java) },
        )
    }

    /**
     * Launches the directions activity for the car's location
     *
     * @param latitude of the car
     * @param longitude of the car
     * @param carName name of the car
     */
    override fun startDirectionsActivity(
        latitude: Double,
        longitude: Double,
        carName: String,
    ) {
        launchDirectionsActivity(latitude, longitude, carName)
    }

    /**
     * Handles clicking on the back arrow button on the toolbar. Finishes the fragment.
     *
     * @return Always true to signify that the action has been handled
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        // Returning true marks the back press as consumed, so no other handler also acts on it.
        return true
    }

    /**
     * Returns the String we'd like to set as the title for this Fragment.
     *
     * @return String title
     */
    override fun getTitleString(): String {
        return getString(R.string.car_detail_location)
    }

    override fun hasTitle() = true

    override fun showBackArrow() = true

    /**
     * create new instance of [CarLocationFragmentMvp] here so we can pass in bundled arguments
     */
    companion object {
        /**
         * The same key is written by newInstance and read in createPresenter; both must stay in
         * step, or the presenter gets a null car.
         */
        private const val SELECTED_CAR = "SELECTED_CAR"

        @JvmStatic
        fun newInstance(selectedCarItem: CarItem): CarLocationFragmentMvp {
            val carLocationFragmentMvp = CarLocationFragmentMvp()
            val args = Bundle()
            // Passing the car through fragment arguments, not a field, lets it survive recreation,
            // because the framework restores arguments with the fragment.
            args.putParcelable(SELECTED_CAR, selectedCarItem)
            carLocationFragmentMvp.arguments = args
            return carLocationFragmentMvp
        }
    }

    override fun initOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.initOptionsMenu(menu, inflater)
        // The refresh button is added only with write permission; without it the menu shows no way
        // to send a locate request.
        if (hasSufficientPermissions(CarsWritePermissionChecker())) {
            initializeMenuGlyphButton(
                menu,
                1,
                R.string.car_refresh,
                R.string.car_refresh,
                GlyphConstants.REFRESH,
                View.OnClickListener {
                    // The safe call means a click made while no presenter is attached sends
                    // nothing.
                    presenter?.sendLocateCarRequest()
                },
            )
        }
    }

    fun usesAndroidPermissionDelegate(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return requireContext().getAlarmThemedComposeView {
            // Collection pauses while the view's lifecycle is below STARTED, and each new state
            // recomposes the screen.
            val state = presenter.state.collectAsStateWithLifecycle().value
            // Location permission is read when the map reports ready, so the presenter starts from
            // the grant state at that moment; later grants arrive through
            // onRequestPermissionsResult.
            CarLocationScreen(
                state = state,
                onRequestPermissionsResult = { granted ->
                    presenter.onRequestPermissionsResult(granted)
                },
                onDirectionsClick = {
                    presenter.onDirectionsButtonClicked()
                },
                onCurrentCarLocationClick = {
                    presenter.onCurrentCarLocationButtonClicked(true)
                },
                onMapReady = { map ->
                    presenter.onMapReady(
                        this@CarLocationFragmentMvp.hasAndroidPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ),
                    )
                },
            )
        }
    }
}
