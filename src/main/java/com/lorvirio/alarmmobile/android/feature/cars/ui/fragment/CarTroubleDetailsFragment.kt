/*
 * Shows the details of car trouble items on a Compose screen and turns view-model events into a
 * web search. Each new state sets the action bar text and passes the items, a learn-more callback
 * and a time zone to the screen. Learn-more clicks go to the view model, and its events arrive in
 * collectEvent.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.mvvm.CarTroubleDetailsViewModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarTroubleDetailScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.events.CarTroubleDetailsEvent
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDetailsState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment

class CarTroubleDetailsFragment :
    AlarmMvvmFragment<CarTroubleDetailsViewModel, CarTroubleDetailsState, CarTroubleDetailsEvent>() {

    /**
     * Created lazily on first access through the companion factory and scoped to this fragment.
     */
    override val viewModel: CarTroubleDetailsViewModel by viewModels {
        CarTroubleDetailsViewModel.factory()
    }

    /**
     * Runs for each emitted state, so the action bar text follows the state's string resource.
     */
    override val composableContent: @Composable (CarTroubleDetailsState) -> Unit = { uiState ->
        setActionBarText(getString(uiState.actionBarText))
        CarTroubleDetailScreen(
            troubleDetailItems = uiState.troubleDetailItems,
            onLearnMoreClick = { errorCode -> viewModel.onLearnMoreClicked(errorCode) },
            timeZone = MultiSystemAccessManager().timeZone
        )
    }

    override fun collectEvent(uiEvent: CarTroubleDetailsEvent) {
        // The when names only SearchInBrowser, so any new event type must get its own branch here.
        when (uiEvent) {
            is CarTroubleDetailsEvent.SearchInBrowser -> {
                searchInBrowser(uiEvent.errorCode)
            }
        }
    }

    private fun searchInBrowser(errorCode: String?) {
        try {
            val intent = Intent(Intent.ACTION_WEB_SEARCH)
                .putExtra(SearchManager.QUERY, getString(R.string.car_error_code_search, errorCode))
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            BaseLogger.w(ex, "Failed to find app to search for error code.")
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun showBackArrow(): Boolean = true

    override fun shouldUpdateForProperties(): Boolean = false

    override fun showHistory(): Boolean = false

    override fun handleBackArrow(): Boolean {
        finishFragment()
        // Returning true tells the caller the back arrow was handled after the fragment finished.
        return true
    }

    companion object {
        fun newInstance(item: CarIssueItem) = CarTroubleDetailsFragment().apply {
            arguments = Bundle().apply {
                // CarIssueItem must be Serializable, and code that reads the item back must use
                // this exact key.
                putSerializable("carIssueItem", item)
            }
        }
    }
}
