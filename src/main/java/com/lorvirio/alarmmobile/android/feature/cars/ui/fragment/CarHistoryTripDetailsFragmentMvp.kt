/*
 * Shows one recorded car trip: a map, a trip header with trip navigation, and trip info whose
 * layout depends on device and orientation. The fragment builds its presenter from the arguments
 * bundle that newInstance fills. It then adds a child map fragment whose readiness creates the
 * CarMapManager and tells the presenter. Three Compose views each collect the presenter's state
 * flow and send clicks back to it. The presenter drives the map, loading indicator and navigation
 * through the CarHistoryTripDetailsView methods.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarHistoryTripDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarHistoryTripDetailsDropdown
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.DragToExpandCollapsePartiallyLayout
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.IndicatorsSection
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.TripInfoContainer
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.TripInfoSection
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.MapPadding
import com.lorvirio.alarmmobile.android.feature.cars.util.CarMapManager
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class CarHistoryTripDetailsFragmentMvp :
    AlarmMvpFragment<CarHistoryTripDetailsClient, CarHistoryTripDetailsView, CarHistoryTripDetailsPresenter>(R.layout.car_history_trip_details_fragment),
    CarHistoryTripDetailsView,
    OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, so it stays uninitialized until the map is ready; onDestroyView
     * checks for this.
     */
    private lateinit var carMapManager: CarMapManager

    private val carHistoryTripDetailsFragmentBinding by viewBinding(
        CarHistoryTripDetailsFragmentBinding::bind
    )

    /**
     * Passing arguments hands the presenter the bundle built by newInstance, including the trip
     * list and the selected indices.
     */
    override fun createPresenter(): CarHistoryTripDetailsPresenterImpl {
        return CarHistoryTripDetailsPresenterImpl(
            alarmApplication,
            bundle = arguments
        )
    }

    /**
     * Creates the map manager once the map is available and notifies the presenter.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val context = requireContext()
        carMapManager = CarMapManager(context, googleMap)
        // The manager is assigned before the presenter is notified, so any updateMap call made in
        // response already finds it set.
        presenter.handleMapReady()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the map load first; the Compose setup below does not wait for it.
        initMap()

        // Only a phone in landscape gets the draggable info panel; tablets and portrait use the
        // bar container. Both bindings are nullable, so each view exists only in the layout
        // variant that declares it, and the safe calls skip a missing one.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !alarmApplication.isTablet()) {
            carHistoryTripDetailsFragmentBinding.tripInfoDragComposeView?.setContentAndTheme {

                // Each Compose view collects the state flow on its own, and collection follows the
                // view lifecycle.
                val state by presenter.state.collectAsStateWithLifecycle()
                DragToExpandCollapsePartiallyLayout(
                    collapsedContent = {
                        TripInfoSection(
                            tripItemModel = state.tripDetailsState.tripItemModel,
                            timeZone = MultiSystemAccessManager().timeZone,
                            onAlertClick = remember(presenter) {
                                // Remembering the method reference keyed on the presenter keeps
                                // the same callback across recompositions, so TripInfoSection is
                                // not handed a new lambda on each state change.
                                presenter::onAlertsClicked
                            },
                        )
                    },
                    expandedContent = {
                        IndicatorsSection(tripIndicatorsSection = state.tripDetailsState.tripIndicatorsSection)
                    },
                )
            }
        } else {
            carHistoryTripDetailsFragmentBinding.barContainer?.tripInfoComposeView?.setContentAndTheme {

                val state by presenter.state.collectAsStateWithLifecycle()

                TripInfoContainer(
                    state = state.tripDetailsState,
                    timeZone = MultiSystemAccessManager().timeZone,
                    onAlertClick = remember(presenter) {
                        presenter::onAlertsClicked
                    },
                )
            }
        }

        // The header view is not nullable, so it is set up in every layout variant.
        carHistoryTripDetailsFragmentBinding.tripHeaderCompose.setContentAndTheme {
            val state by presenter.state.collectAsStateWithLifecycle()
            // Previous, next and dropdown selections only forward to the presenter, which updates
            // the state that this dropdown collects.
            CarHistoryTripDetailsDropdown(
                state = state.tripNavigationState,
                onPreviousTrip = remember(this) { { presenter.previousTripButtonClicked() } },
                onNextTrip = remember(this) { { presenter.nextTripButtonClicked() } },
                onTripSelected = remember(this) { { newTripIndex, newDayIndex -> presenter.onDropdownTripClicked(newTripIndex, newDayIndex) } },
                timeZone = MultiSystemAccessManager().timeZone
            )
        }
    }

    private fun initMap() {
        // A new map fragment is made each time the view is created, and replace swaps out any
        // earlier one in the container.
        val mapFragment = SupportMapFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.car_map_history_fragment, mapFragment)
            .commit()
        // The map arrives asynchronously in onMapReady, because this fragment is the callback.
        mapFragment.getMapAsync(this)
    }

    /**
     * Opens the alerts screen for the given trip on top of this one.
     */
    override fun goToTripAlerts(tripItem: TripItem, tripNumber: Int, totalTripsPerDay: Int) {
        startNewFragment(
            CarHistoryTripAlertsFragment.newInstance(tripNumber, totalTripsPerDay, tripItem),
            true
        )
    }

    override fun updateMap(
        shouldCenter: Boolean,
        tripItem: TripItem,
        item: CarLocationItem?,
        list: List<CarLocationItem>?
    ) {
        // Padding keeps markers clear of overlaid UI. By default it is MapPadding(). On a
        // landscape phone it becomes left = drag panel width and top = header height, e.g. a 300
        // px panel and 120 px header give MapPadding(left = 300, top = 120). A missing panel view
        // counts as 0.
        var mapPadding = MapPadding()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !alarmApplication.isTablet()) {
            mapPadding = MapPadding(
                left = carHistoryTripDetailsFragmentBinding.tripInfoDragComposeView?.width ?: 0,
                top = carHistoryTripDetailsFragmentBinding.tripHeaderCompose.height
            )
        }

        // Relies on onMapReady having run already, since carMapManager is lateinit.
        carMapManager.updateMarkersAndCenter(shouldCenter, tripItem, item, list, mapPadding)
    }

    override fun showLoadingState() {
        carHistoryTripDetailsFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoadingState() {
        carHistoryTripDetailsFragmentBinding.progressBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map may not have become ready before the view is destroyed
        if (::carMapManager.isInitialized) {
            carMapManager.destroyMap()
        }
    }

    // region BaseView
    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /**
     * Returning true marks the back arrow as handled after the fragment is closed.
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }
    // endregion BaseView

    // region ToolBarInfo
    override fun getTitleResource(): Int = R.string.menu_cars
    /**
     * The toolbar string shown here is the trip details title, separate from the resource ID
     * returned above.
     */
    override fun getTitleString(): String = resources.getString(R.string.car_trip_details_title)

    override fun showHistory(): Boolean = false
    // endregion ToolBarInfo

    companion object {
        fun newInstance(
            tripList: ArrayList<CarDayTrips>,
            selectedTripIndex: Int,
            selectedTripDayIndex: Int,
            lastCarLocationItem: CarLocationItem?,
        ): CarHistoryTripDetailsFragmentMvp {
            // Trip data travels in the arguments bundle, so it is there again when the fragment is
            // recreated and createPresenter reads it.
            val frag = CarHistoryTripDetailsFragmentMvp()
            val args = Bundle()
            // These string keys are the only link to whoever reads the bundle, so renaming one
            // here breaks that reader.
            args.putSerializable("carDayItems", tripList)
            args.putInt("tripIndex", selectedTripIndex)
            args.putInt("dayIndex", selectedTripDayIndex)
            // A null last location leaves the key out entirely rather than storing null.
            lastCarLocationItem?.let { carLocationItem ->
                args.putSerializable("carLastLocation", carLocationItem)
            }
            frag.arguments = args
            return frag
        }
    }
}
