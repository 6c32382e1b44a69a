/*
 * Builds the screen of driving alerts for one car trip: a Compose UI hosted in the app's MVVM
 * fragment base. newInstance stores the trip's day position and the trip itself in the fragment
 * arguments. composableContent draws each CarHistoryTripAlertsUiState using the current time zone.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.mvvm.CarHistoryTripAlertsViewModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarHistoryTripAlertsScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryTripAlertsUiState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment

class CarHistoryTripAlertsFragment : AlarmMvvmFragment<CarHistoryTripAlertsViewModel, CarHistoryTripAlertsUiState, Unit>() {

    companion object {
        fun newInstance(
            tripDayIndex: Int,
            tripDayTotal: Int,
            tripItem: TripItem,
        ) =
            CarHistoryTripAlertsFragment().apply {
                // These key strings must match the keys used when the arguments are read back.
                arguments = Bundle().apply {
                    putInt("tripDayIndex", tripDayIndex)
                    putInt("tripDayTotal", tripDayTotal)
                    // TripItem is stored through putSerializable, so it has to be Serializable.
                    putSerializable("tripItem", tripItem)
                }
            }
    }

    /**
     * The view model is scoped to this fragment and is created through its factory the first time
     * it is accessed.
     */
    override val viewModel: CarHistoryTripAlertsViewModel by viewModels { CarHistoryTripAlertsViewModel.factory() }
    override fun getTitleString(): String = getString(R.string.car_driving_alerts)
    override fun getTitleResource(): Int = R.string.menu_cars
    override fun hasTitle(): Boolean = true
    override fun showBackArrow(): Boolean = true
    override fun showHistory(): Boolean = false
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    /**
     * Each call of this lambda creates a new MultiSystemAccessManager to read the time zone.
     */
    override val composableContent: @Composable (uiState: CarHistoryTripAlertsUiState) -> Unit =
        { uiState -> CarHistoryTripAlertsScreen(uiState = uiState, timeZone = MultiSystemAccessManager().timeZone) }

    /**
     * The event type is Unit, so there is nothing to handle here.
     */
    override fun collectEvent(uiEvent: Unit) {
    }
}
