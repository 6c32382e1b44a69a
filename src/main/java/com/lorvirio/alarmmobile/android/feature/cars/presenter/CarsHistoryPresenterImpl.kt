/*
 * Loads and shows the selected car's trip history grouped by day, with some days expanded. Trip
 * lists are kept per car id in carsHistoryMapping, which is seeded lazily from the application's
 * cached GetAllTripsResponse. When the selected car has no stored trips, a trips request is sent
 * with the car id in its bundle, and the reply is stored only if that id still matches the
 * selection. updateUi turns the stored list into day models and derives the expanded subset from
 * expandedHistoryMapping, which keeps expanded day timestamps per car across car switches. A
 * cars-list reply triggers a fresh trips request only when it is flagged userRequested or
 * CacheWasEmpty.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.mapToCarDayTripModels
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

class CarsHistoryPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private var selectedCarItem: CarItem?,
    private val bundleInjector: () -> Bundle = { Bundle() },
) : AlarmPresenterImpl<CarHistoryView, CarsClient>(application, msaManager, requestProcessor),
    CarsHistoryPresenter,
    PresenterState<CarHistoryState> by PresenterStateDelegate(CarHistoryState()) {

    // Expanded day timestamps per car id
    private var expandedHistoryMapping: MutableMap<Int, Set<Long>> = mutableMapOf()

    /**
     * Get the LinkedHashMap of car trip history for each car
     *
     * @return Car Id mapped to trip history
     */
    private var carsHistoryMapping: MutableMap<Int, List<TripItem>?> = LinkedHashMap()
        get() {
            // The cache is read only while the map is empty; once any car's trips are stored,
            // later cached responses are not merged in.
            if (field.isEmpty()) {
                val response =
                    mAlarmApplication.getCachedResponse(GetAllTripsResponse::class.java)
                // With no cached response or a null list, the map stays empty and the cache is
                // read again on the next access.
                val tripList = response?.tripList
                if (tripList != null) {
                    // Group the cached trips under the selected car id when they are its trips
                    val carsTripList = tripList.groupBy { selectedCarItem?.id?.takeIf { it == response.carId } }
                    // The key ignores the trip, so all cached trips land under one key. With no
                    // car selected, or trips of another car cached, the key is null and nothing is
                    // stored.
                    for ((deviceKey, value) in carsTripList) {
                        if (deviceKey != null) {
                            field[deviceKey] = value
                        }
                    }
                }
            }

            return field
        }

    override fun createClient(): CarsClientImpl {
        return CarsClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    override fun onStart() {
        super.onStart()
        showOrRefreshTrips()
    }

    override fun setSelectedCar(carItem: CarItem) {
        // No super call here; the new car becomes current before the lookup, so showOrRefreshTrips
        // checks that car's trips.
        this.selectedCarItem = carItem
        showOrRefreshTrips()
    }

    // A cars list delivered by polling is handled the same way as one delivered through onUpdate.
    override fun <T: BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        super.onUberPollingSucceeded(response, bundle)
        if (response is GetCarsListResponse) {
            handleGetCarsListResponse(bundle)
        }
    }

    // The base onUpdate is not called, and responses of any other type are ignored.
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetAllTripsResponse) {
            handleGetAllTripsResponse(response, bundle)
        } else if (response is GetCarsListResponse) {
            handleGetCarsListResponse(bundle)
        }
    }

    private fun handleGetCarsListResponse(bundle: Bundle?) {
        // A missing bundle or a missing key counts as false for both flags.
        val userRequested =
            bundle?.getBoolean("userRequested", false) ?: false
        val cacheIsEmpty = bundle?.getBoolean("CacheWasEmpty", false) ?: false

        // if the user request it or the cache is empty refresh the trip list.
        if (userRequested || cacheIsEmpty) {
            refreshTripsList()
        }
    }

    private fun handleGetAllTripsResponse(
        response: GetAllTripsResponse,
        bundle: Bundle?
    ) {
        // A reply without the key yields -1. A reply for a car that is no longer selected is
        // dropped, so a slow response cannot replace the newer car's trips.
        val updateForDeviceKey =
            bundle?.getInt("updateForDeviceKey", -1) ?: -1
        if (selectedCarItem?.id == updateForDeviceKey) {
            selectedCarItem?.let {
                carsHistoryMapping[it.id] = response.tripList
                updateUi()
            }
        }
    }

    private fun updateUi() {
        selectedCarItem?.let {
            // Returns when the car has no entry or a stored null list, leaving the state, loading
            // flag included, as it was.
            val history: List<TripItem> = carsHistoryMapping[it.id] ?: return
            val tripsPerDay = CarDayTrips.daysWithTrips(history)
            if (history.isEmpty()) {
                // The positional false clears the loading flag, and both lists are emptied.
                updateState { state -> state.copy(false, persistentListOf(), persistentListOf()) }
            } else {
                val fullModelList = tripsPerDay.mapToCarDayTripModels()
                // Example: days t1, t2, t3 with {t2} stored for this car give [t2]; a car seen for
                // the first time gives [t1].
                val filtered = getExpandedDataset(it.id, fullModelList).toList()

                updateState {
                    it.copy(
                        false,
                        carDayTripsList = fullModelList.toImmutableList(),
                        expandedDataset = filtered.toImmutableList()
                    )
                }
            }
        }
    }

    // Stored timestamps that are no longer in the history are ignored, and the matching days are
    // kept in list order.
    private fun getExpandedDataset(
        carId: Int,
        carHistoryList: List<CarDayTripModel>
    ): PersistentList<CarDayTripModel> {
        val expandedDays = expandedHistoryMapping[carId]
        // containsKey separates a car never seen from one whose days were all collapsed (an empty
        // set), so a full collapse stays collapsed.
        if (!expandedHistoryMapping.containsKey(carId)) {
            // show the first day as expanded
            val ids = if (carHistoryList.isEmpty()) setOf() else setOf(carHistoryList[0].date.time)
            // Storing the default here makes the first-day expansion apply once per car, not on
            // every render.
            expandedHistoryMapping[carId] = ids
            return carHistoryList.take(1).toPersistentList()
        } else if (!expandedDays.isNullOrEmpty()) {
            return carHistoryList.filter {
                expandedDays.contains(it.date.time)
            }.toPersistentList()
        }
        return persistentListOf()
    }

    private fun showOrRefreshTrips() {
        // Needs a non-empty list, so a car whose stored history is empty is refetched on every
        // start or selection.
        if (hasCachedTripsForSelectedCar()) {
            updateUi()
        } else {
            refreshTripsList()
        }
    }

    private fun hasCachedTripsForSelectedCar(): Boolean {
        if (selectedCarItem == null) {
            return false
        }
        val selectedCarTrips = carsHistoryMapping[selectedCarItem?.id]
        return selectedCarTrips?.isNotEmpty() == true
    }

    private fun refreshTripsList() {
        // With no car selected, neither the loading flag nor a request is set.
        val carItem = selectedCarItem ?: return
        // Only the loading flag changes; the shown lists stay
        updateState {
            it.copy(true)
        }
        val bundle = bundleInjector()
        // Read back in handleGetAllTripsResponse to drop replies for a car that is no longer
        // selected.
        bundle.putInt("updateForDeviceKey", carItem.id)
        client?.doGetAllTripsRequest(
            mAlarmApplication.selectedCustomerId,
            carItem.id,
            bundle
        )
    }

    override fun updateExpandedDays(expandedDays: List<CarDayTripModel>) {
        selectedCarItem?.let {
            // Day timestamps are stored so the choice survives later renders and switching away
            // from the car and back.
            expandedHistoryMapping[it.id] = expandedDays.map { it.date.time }.toSet()
            // Only the expanded subset is replaced; the full day list stays as it was.
            updateState { state ->
                state.copy(
                    expandedDataset = expandedDays.toImmutableList(),
                )
            }
        }
    }

    // Indexes refer to the day list rebuilt here with the same CarDayTrips grouping that updateUi
    // uses, so they match the shown days as long as the stored trips have not changed.
    override fun showTripDetailsClicked(dayIndex: Int, tripIndex: Int) {
        selectedCarItem?.let {
            // With no stored trips for the car, no navigation happens.
            val dayTrips: List<TripItem> = carsHistoryMapping[it.id] ?: return
            val tripsPerDay = CarDayTrips.daysWithTrips(dayTrips)

            view?.goToHistoryTripDetailsFragment(
                ArrayList(tripsPerDay),
                dayIndex,
                tripIndex,
                selectedCarItem?.lastKnownLocation
            )
        }
    }

    companion object
}
