/*
 * Shows a car's trip history as a Compose screen inside an MVP fragment. The selected car arrives
 * as a parcelable argument from newInstance and is handed to the presenter when it is created. The
 * screen renders the presenter's state flow and reports day expansion and trip clicks back to it.
 * goToHistoryTripDetailsFragment is the view callback that pushes the trip details fragment onto
 * the back stack.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarHistoryScreen
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarHistoryFragmentMvp :
    AlarmMvpFragment<CarsClient, CarHistoryView, CarsHistoryPresenter>(),
    CarHistoryView {
    override fun getTitleResource() = R.string.menu_cars

    /**
     * The title is shown only when no action bar spinner occupies that space.
     */
    override fun hasTitle(): Boolean = !hasFragmentActionBarSpinner()

    override fun hasActionBarShadow(): Boolean = false

    val isPageFragment = true

    override fun showHistory() = true

    override fun shouldUpdateForProperties() = false

    override fun createPresenter() = CarsHistoryPresenterImpl(
        alarmApplication,
        selectedCarItem = arguments?.let { BundleCompat.getParcelable(it, "SELECTED_CAR", CarItem::class.java) },
    )

    override fun setSelectedCar(carItem: CarItem) {
        presenter?.setSelectedCar(carItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Created once per view creation; its time zone is read whenever the screen composes.
        val multiSystemAccessManager = MultiSystemAccessManager()

        return ComposeView(requireContext()).apply {
            setContentAndTheme {
                // Collection follows the view lifecycle, and each new state recomposes the screen.
                val carHistoryState = presenter.state.collectAsStateWithLifecycle()
                CarHistoryScreen(
                    state = carHistoryState.value,
                    onExpandedDaysChanged = presenter::updateExpandedDays,
                    timeZone = multiSystemAccessManager.timeZone,
                    onTripClick = { carDayTrips, carTrip ->
                        presenter.showTripDetailsClicked(
                            carDayTrips.tripList.indexOf(carTrip),
                            carHistoryState.value.carDayTripsList.indexOf(carDayTrips),
                        )
                    },
                )
            }
        }
    }

    override fun goToHistoryTripDetailsFragment(
        tripList: ArrayList<CarDayTrips>,
        tripIndex: Int,
        dayIndex: Int,
        item: CarLocationItem?,
    ) {
        // The true flag is passed on to startNewFragment along with the details fragment.
        startNewFragment(CarHistoryTripDetailsFragmentMvp.newInstance(tripList, tripIndex, dayIndex, item), true)
    }

    companion object {
        fun newInstance(selectedCar: CarItem?): CarHistoryFragmentMvp {
            val fragment = CarHistoryFragmentMvp()
            val bundle = Bundle()
            // A null car is stored as well and is read back as null.
            bundle.putParcelable("SELECTED_CAR", selectedCar)
            fragment.arguments = bundle
            return fragment
        }
    }
}
