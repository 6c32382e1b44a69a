/*
 * Shows every trouble condition of the cached cars in one Compose list. onCreateView reads the
 * cached GetCarsListResponse and flattens each car's issues, document issues and due maintenance
 * into rows of text, car name and an optional destination. Each row is drawn as a list item with
 * the car name as its subtitle. A row with a destination starts that destination's fragment when
 * tapped. The rows are read from the cache once, each time the view is created.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.extensions.createFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The trouble conditions of all cars: each issue, document issue and due maintenance under its
 * car's name. An issue with error codes opens its details, a document issue its settings.
 */
class CarTroubleConditionsFragment : AlarmFragment() {

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleResource(): Int = R.string.cars_trouble_conditions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing cached response and a null cars list both give an empty list, so the page then
        // shows no rows.
        val cars = alarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.carsList.orEmpty()
        // Cars keep their list order, and within each car the rows come as issues, then document
        // issues, then maintenance. An issue with no error codes gets a null destination, and so
        // does every maintenance item.
        val rows = cars.flatMap { car ->
            car.issuesList.map { Triple(it.issueDesc, car.name, CarTroubleDestination.CarIssueWithErrorCodes(it).takeIf { _ -> it.errorCodeList.isNotEmpty() }) } +
                car.documentIssueItems.map { Triple(it.issueDescription, car.name, CarTroubleDestination.SingleDocumentIssue(it)) } +
                car.maintenanceDueItems.map { Triple(it.name, car.name, null) }
        }
        return requireContext().getAlarmThemedComposeView {
            LazyColumn {
                // Each row is destructured into its three parts. onClick stays null when there is
                // no destination; otherwise it builds the destination's fragment and starts it.
                items(rows) { (issue, carName, destination) ->
                    ListItem.Default(
                        title = issue,
                        subtitle = carName,
                        onClick = destination?.let { { startNewFragment(it.createFragment(requireContext()), true) } }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance() = CarTroubleConditionsFragment()
    }
}
