/*
 * Shows the status of one selected car as a static map preview, a car detail bar, a
 * trouble-conditions bar and a pull-to-refresh scroll view below them. newInstance puts the car
 * into the arguments, and createPresenter reads it back to build the presenter. The presenter then
 * drives the screen through the CarStatusView callbacks, while the Compose bars read the
 * presenter's state flow directly. Except in phone landscape, the scroll view's height is
 * recomputed once after the first layout pass and again on each attached updateUI call.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarStatusFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.extensions.createFragment
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarDetailContainerScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarTroubleConditions
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarStatusState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.google.android.gms.maps.GoogleMap

class CarStatusFragmentMvp :
    BaseCarMapFragment<BaseCarMapState<CarStatusState>, CarStatusView, CarsClient, CarStatusPresenter, CarStatusState>(R.layout.car_status_fragment), CarStatusView {

    private val carStatusFragmentBinding: CarStatusFragmentBinding by viewBinding(
        CarStatusFragmentBinding::bind
    )

    /**
     * Used only to supply the time zone to the new-style car detail bar.
     */
    private val multiSystemAccessManager = MultiSystemAccessManager()

    /**
     * Set in onViewCreated. When true (landscape on a non-tablet), container resizing is skipped
     * and the map gets left padding equal to the info bar's width.
     */
    var nonTabletLandscapeMode: Boolean = false

    companion object {
        fun newInstance(selectedCarItem: CarItem) = CarStatusFragmentMvp().apply {
            arguments = Bundle().apply {
                // The key must match the one read in createPresenter, or the presenter receives a
                // null car.
                putParcelable("SELECTED_CAR", selectedCarItem)
            }
        }
    }

    override fun createPresenter(): CarStatusPresenterImpl {
        val alarmApplication = alarmApplication
        val pollingManager = uberPollingManager
        // If there are no arguments or no parcelable under the key, this is null and the presenter
        // is built without a selected car.
        val selectedCarItem = arguments?.let {
            BundleCompat.getParcelable(it, "SELECTED_CAR", CarItem::class.java)
        }
        return CarStatusPresenterImpl(alarmApplication, uberPollingManager = pollingManager, selectedCarItem = selectedCarItem)
    }

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun hasTitle(): Boolean {
        return false
    }

    override fun showHistory(): Boolean {
        return true
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun shouldShowUserLocationMarker(): Boolean {
        return false
    }

    override fun getRefreshableView(): SwipeRefreshLayout = carStatusFragmentBinding.carStatusScrollView

    fun isPageFragment(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is computed before the layout listener and updateUI read it, so both see the
        // current orientation.
        nonTabletLandscapeMode = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !alarmApplication.isTablet()
        // When the new cars UI is enabled, the Compose detail bar is used and updateUI skips
        // filling the legacy battery, engine and fuel views.
        if (Utils.isNewCarsUiEnabled()) setCarDetailContainer()
        setTroubleContainer()
        carStatusFragmentBinding.mapButton.setOnClickListener {
            presenter.onFullScreenMapButtonClicked()
        }
        carStatusFragmentBinding.fullscreenMapButton.setOnClickListener {
            presenter.onFullScreenMapButtonClicked()
        }

        val vto = view.viewTreeObserver
        // The listener removes itself on the first callback, so it resizes only once, after views
        // have real measured heights; before layout, measuredHeight is still 0.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!nonTabletLandscapeMode) {
                    resizeContainers()
                }
            }
        })
    }

    override fun updatePollingStatusView() {
        carStatusFragmentBinding.carMapLoadingView.apply {
            // The loading view is shown only while the base class reports polling.
            visibility = if (isPolling()) View.VISIBLE else View.GONE
        }
    }

    override fun stopRefreshing() {
        carStatusFragmentBinding.carStatusScrollView.isRefreshing = false
    }

    override fun shouldUpdateForProperties(): Boolean {
        return false
    }

    override fun showFullScreenMap(selectedCarItem: CarItem) {
        startNewFragment(CarLocationFragmentMvp.newInstance(selectedCarItem), true)
    }

    override fun setSelectedCar(selectedCarItem: CarItem) {
        // The safe call makes this a no-op when the presenter does not exist.
        presenter?.setSelectedCar(selectedCarItem)
    }

    override fun updateUI(selectedCarItem: CarItem) {
        // The isAdded guard drops updates that arrive while the fragment is detached, where
        // requireView would throw.
        if (isAdded) {
            if (!Utils.isNewCarsUiEnabled()) {
                refreshBatteryStatus(selectedCarItem)
                refreshEngineStatus(selectedCarItem)
                refreshFuelLevel(selectedCarItem)
            }
            // Bar contents may have changed height, so the space left for the scroll view is
            // recomputed. A page the pager has not placed yet (its view re-created on the way back
            // to the cars screen) is resized by the layout listener once placed.
            if (!nonTabletLandscapeMode && requireView().parent != null) resizeContainers()
        }
    }

    private fun setCarDetailContainer() {
        carStatusFragmentBinding.barContainerV2.apply {
            setContentAndTheme {
                // This recomposes whenever the presenter's state changes, collecting only while
                // the lifecycle is at least STARTED.
                CarDetailContainerScreen(presenter.state.collectAsStateWithLifecycle().value.specificState.carDetailContainerState, multiSystemAccessManager.getTimeZone())
            }
        }
    }

    private fun setTroubleContainer() {
        carStatusFragmentBinding.barTroubleContainer.apply {
            setContentAndTheme {
                val troubleConditions = presenter.state.collectAsStateWithLifecycle().value.specificState.carTroubleDetailsState
                CarTroubleConditions(state = troubleConditions, showChevron = true) {
                    // Tapping a trouble condition opens the fragment that the condition itself
                    // creates.
                    startNewFragment(it.createFragment(context), true)
                }
            }
        }
    }

    private fun refreshBatteryStatus(selectedCarItem: CarItem) {
        carStatusFragmentBinding.barContainer.carBatteryValue.apply {
            visibility = View.VISIBLE
            setCarBatteryValue(selectedCarItem.hasLowBattery)
            showBatteryStatusText(true)
        }
    }

    private fun refreshEngineStatus(selectedCarItem: CarItem) {
        carStatusFragmentBinding.barContainer.carEngineStatus.apply {
            visibility = View.VISIBLE
            // The engine state is updated only when a status date exists; otherwise the view keeps
            // its previous content.
            selectedCarItem.engineStatusDate?.let { setEngineState(selectedCarItem.isEngineOn, it) }
        }
    }

    private fun refreshFuelLevel(selectedCarItem: CarItem) {
        carStatusFragmentBinding.barContainer.carFuel.apply {
            // Cars without fuel-level support hide this view entirely, and fuel values are never
            // set on it.
            visibility = if (selectedCarItem.supportsFuelLevel) View.VISIBLE else View.GONE
            if (selectedCarItem.supportsFuelLevel) {
                setFuelLevel(selectedCarItem.fuelLevel)
                showFuelText(true)
            }
        }
    }

    override fun setMapAttributes(googleMap: GoogleMap) {
        // The map stays a static preview; the map buttons open the interactive full-screen map
        // instead.
        googleMap.uiSettings.setAllGesturesEnabled(false)
    }

    override fun applyMapPadding() {
        // In phone landscape, the info bar overlays the map's left side, so padding by its width
        // keeps map controls and centring clear of it; otherwise there is no padding.
        map?.setPadding(
            if (nonTabletLandscapeMode) carStatusFragmentBinding.carInfoBar.width else 0,
            0,
            0,
            0
        )
    }

    /**
     * Manually resize the scroll view beneath the car detail bar
     * and the trouble bar.
     */
    fun resizeContainers() {

        // Example: a scroll view measured at 1200 px, a bar container 300 px high and a visible
        // trouble bar at a 120 px dimension give 1200 - 300 - 120 = 780 px.
        var containerActualHeight: Int
        //Dynamically resize scrollview beneath CarDetailContainer
        val fixedAboveGesture = carStatusFragmentBinding.barContainer.root
        val scrollView = carStatusFragmentBinding.carStatusScrollView
        val mapContainer = carStatusFragmentBinding.carMapContainer
        val resources = scrollView.resources
        // The base is the scroll view's own current measured height, not the parent's height.
        val relativeLayoutHeight = scrollView.measuredHeight
        val barTroubleContainer = carStatusFragmentBinding.barTroubleContainer

        //Count the trouble bar only if visible
        val barHeight =
            if (barTroubleContainer.visibility == View.VISIBLE) {
                // The trouble bar's height comes from a fixed dimension resource, not from its
                // measured height.
                resources.getDimensionPixelSize(R.dimen.car_trouble_conditions_bar_height)
            } else {
                0
            }

        containerActualHeight = relativeLayoutHeight
        containerActualHeight -= fixedAboveGesture.height
        containerActualHeight -= barHeight
        scrollView.layoutParams.height = containerActualHeight
        // Changing layoutParams alone does not relayout the view; requestLayout makes the new
        // height take effect.
        scrollView.requestLayout()
    }
}
