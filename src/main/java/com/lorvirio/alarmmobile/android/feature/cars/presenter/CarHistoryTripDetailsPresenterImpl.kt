/*
 * Drives a trip details screen that steps through a car's trips grouped by day, reading the day
 * list, the start indexes and the last known location from the Bundle in onCreate. A day index and
 * a trip index pick the current trip, and 0/0 is the newest. Previous moves to higher indexes and
 * next to lower ones, and every move or dropdown pick ends in navigateToTrip. Each selection
 * publishes trip details and navigation flags through the state delegate and, with permissions,
 * requests the route. The map is drawn only once both the route response and handleMapReady have
 * arrived, in either order.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.mapToTripInfoContainerState
import com.lorvirio.alarmmobile.android.feature.cars.permission.AdvancedCarPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryTripDetailsView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDetailsScreenState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDropdownDisplayItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow

class CarHistoryTripDetailsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private var bundle: Bundle?,
) : AlarmPresenterImpl<CarHistoryTripDetailsView, CarHistoryTripDetailsClient>(
    application,
    msaManager,
    requestProcessor,
),
    CarHistoryTripDetailsPresenter,
    PresenterState<TripDetailsScreenState> {

    /**
     * Holds the screen state; changes go through updateState, so collectors of state see each new
     * copy.
     */
    private val stateDelegate = PresenterStateDelegate(TripDetailsScreenState())

    override val state: StateFlow<TripDetailsScreenState> = stateDelegate.state

    /**
     * Days of trips from the Bundle; null when the key is absent or not an ArrayList, which leaves
     * no trip, no dropdown items and zero totals.
     */
    private var carDayTripList: List<CarDayTrips>? = null

    private var tripItem: TripItem? = null
    private var isMapReady = false

    /**
     * Set when a route response arrives before the map, so that handleMapReady then draws with
     * animation.
     */
    private var tripReadyBeforeMap = false

    /**
     * Number of days; with dayIndex it decides isOldestTrip and limits moves to older days.
     */
    private var totalDays = 0

    /**
     * Trip count of the day at dayIndex; recomputed on each day change so trip bounds and the
     * alert trip number follow the current day.
     */
    private var totalTripsPerDay = 0

    private var lastKnownLocation: CarLocationItem? = null

    /**
     * Evaluated once on first use and cached after that; hasPermissions needs it as well as the
     * location permission.
     */
    private val advancedUser: Boolean by lazy { hasSufficientPermissions(AdvancedCarPermissionChecker()) }

    override fun createClient() = CarHistoryTripDetailsClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Selected positions, where 0/0 is the newest trip as isNewestTrip shows.
     */
    private var tripIndex = 0
    private var dayIndex = 0
    private val tripDropdownItemList = arrayListOf<TripDropdownDisplayItem>()

    override fun onCreate() {
        super.onCreate()
        // Without a Bundle every field keeps its default and no trip is shown.
        bundle?.run {
            tripIndex = getInt("tripIndex", 0)
            dayIndex = getInt("dayIndex", 0)
            carDayTripList = BundleCompat.getSerializable(
                this,
                "carDayItems",
                ArrayList::class.java,
            ) as? ArrayList<CarDayTrips>

            lastKnownLocation = BundleCompat.getSerializable(
                this,
                "carLastLocation",
                CarLocationItem::class.java,
            ) as? CarLocationItem

            // The indexes must lie inside the lists, because List.get throws otherwise; for
            // example dayIndex 2 with only two days fails here.
            tripItem = carDayTripList?.get(dayIndex)?.tripList?.get(tripIndex)
            totalDays = carDayTripList?.size ?: 0
            totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
        }

        // Runs even without a Bundle, so the navigation state is still published.
        initTripDropdownItemList()
    }

    private fun getLocationRoute(): List<CarLocationItem>? {
        // Reads the route from the application's cached GetTripRouteResponse, not from onUpdate's
        // argument; null when nothing is cached.
        return mAlarmApplication.getCachedResponse(GetTripRouteResponse::class.java)?.carLocationList
    }

    private fun initTripDropdownItemList() {
        // Stops a repeated onCreate from adding every trip twice; the early return also skips the
        // state update below.
        if (tripDropdownItemList.isNotEmpty()) return

        carDayTripList?.forEachIndexed { dayIndex, carDayTrips ->
            val tripsPerDay = carDayTrips.tripList.size
            // Walks each day's trips back to front and maps each position back to its list index:
            // with 3 trips, positions 0, 1, 2 become tripIndex 2, 1, 0, so the entry for index 0
            // comes last within its day.
            carDayTrips.tripList.asReversed().forEachIndexed { tripIndex, tripItem ->
                tripDropdownItemList.add(
                    TripDropdownDisplayItem(
                        dayIndex = dayIndex,
                        tripIndex = (tripsPerDay - 1) - tripIndex,
                        totalTripsForDay = tripsPerDay,
                        startDate = tripItem.startDateUTC,
                    ),
                )
            }
        }

        updateState {
            it.copy(
                tripNavigationState = it.tripNavigationState.copy(
                    isNewestTrip = isNewestTrip(),
                    isOldestTrip = isOldestTrip(),
                    dropdownItems = tripDropdownItemList.toImmutableList(),
                    selectedTripDayIndex = dayIndex,
                    selectedTripIndex = tripIndex,
                ),
            )
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Shows the selected trip once the view exists; with no tripItem nothing is shown or
        // requested.
        refreshTripDetails()
    }

    private fun refreshTripDetails() {
        tripItem?.let { item ->
            updateState { it.copy(tripDetailsState = item.mapToTripInfoContainerState()) }
            // Details are set before the request, so the screen fills in while the route loads.
            fetchTripRoute(item)
        }
    }

    private fun isNewestTrip() = dayIndex == 0 && tripIndex == 0

    /**
     * With no data both totals are 0, so this would need indexes of -1 and stays false.
     */
    private fun isOldestTrip() = dayIndex == totalDays - 1 && tripIndex == totalTripsPerDay - 1

    /**
     * If for whatever reason we don't have the permissions required - hide the loading state.
     */
    private fun fetchTripRoute(tripItem: TripItem) {
        if (hasPermissions()) {
            view?.showLoadingState()
            client?.doGetTripRouteRequest(mAlarmApplication.selectedCustomerId, tripItem.tripId)
        } else {
            view?.hideLoadingState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A route response that arrives before the next handleMapReady is then held through
        // tripReadyBeforeMap.
        isMapReady = false // View is not ready right now.
    }

    /**
     * Only route responses are handled; any other response is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetTripRouteResponse) {
            view?.hideLoadingState()
            // Without a map, drawing waits: handleMapReady reads tripReadyBeforeMap and draws
            // then.
            if (!isMapReady) {
                tripReadyBeforeMap = true
                return
            }
            updateMap(true)
        }
    }

    override fun handleMapReady() {
        isMapReady = true
        if (!hasPermissions()) return
        // If they are an advanced user - we want to snap to the car first.
        val shouldAnimate = !advancedUser || tripReadyBeforeMap

        updateMap(shouldAnimate)
    }

    private fun hasPermissions(): Boolean {
        // Needs both the advanced permission and the view location permission; without them no
        // route is requested and handleMapReady draws nothing.
        return advancedUser && hasSufficientPermissions(ViewCarLocationPermissionChecker())
    }

    private fun updateMap(animate: Boolean) {
        // Passes the trip, the Bundle's last known location and the cached route; with no trip
        // nothing is drawn.
        tripItem?.let { view?.updateMap(animate, it, lastKnownLocation, getLocationRoute()) }
    }

    override fun previousTripButtonClicked() {
        updateIndexesForPreviousTrip()
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun updateIndexesForPreviousTrip() {
        when {
            // Previous means older. With 3 trips, tripIndex 0 or 1 goes up by one, while at 2 the
            // selection moves to index 0 of the next day. At the last trip of the last day neither
            // branch matches and the same trip is loaded again.
            tripIndex in 0 until totalTripsPerDay - 1 -> {
                tripIndex++
            }

            dayIndex < totalDays - 1 -> {
                dayIndex++
                tripIndex = 0
                totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
            }
        }
    }

    override fun nextTripButtonClicked() {
        updateIndexesForNextTrip()
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun updateIndexesForNextTrip() {
        when {
            // Next means newer. A tripIndex of 1 or more goes down by one; at 0 the selection
            // moves to the previous day's last trip, so a 4-trip day gives tripIndex 3. At day 0,
            // trip 0 nothing changes.
            tripIndex in 1 until totalTripsPerDay -> {
                tripIndex--
            }

            dayIndex > 0 -> {
                dayIndex--
                val numberTripsToSubtract = 1
                totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size
                    ?: 0
                tripIndex = totalTripsPerDay - numberTripsToSubtract
            }
        }
    }

    /**
     * The indexes come from a dropdown item, so they match the list built in
     * initTripDropdownItemList.
     */
    override fun onDropdownTripClicked(dayIndex: Int, tripIndex: Int) {
        this.dayIndex = dayIndex
        this.tripIndex = tripIndex
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun navigateToTrip(dayIndex: Int, tripIndex: Int) {
        // Also recomputes totalTripsPerDay, which the dropdown path would otherwise leave at the
        // old day's count.
        tripItem = carDayTripList?.get(dayIndex)?.tripList?.get(tripIndex)
        totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
        updateState {
            it.copy(
                tripNavigationState = it.tripNavigationState.copy(
                    isNewestTrip = isNewestTrip(),
                    isOldestTrip = isOldestTrip(),
                    selectedTripDayIndex = dayIndex,
                    selectedTripIndex = tripIndex,
                ),
            )
        }
        refreshTripDetails()
    }

    override fun onAlertsClicked() {
        tripItem?.let { item ->
            view?.goToTripAlerts(
                tripItem = item,
                tripNumber = totalTripsPerDay - tripIndex,
                totalTripsPerDay = totalTripsPerDay,
            )
        }
    }

    override fun updateState(block: (TripDetailsScreenState) -> TripDetailsScreenState) {
        stateDelegate.updateState(block)
    }
}
