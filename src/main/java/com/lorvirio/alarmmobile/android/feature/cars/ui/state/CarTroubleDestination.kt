/*
 * Models which view the car trouble flow shows; the two detail cases carry the selected issue item
 * with them.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem

sealed class CarTroubleDestination {
    /**
     * Has no payload, so one shared instance stands for the list view.
     */
    data object IssuesList : CarTroubleDestination()
    data class CarIssueWithErrorCodes(val carIssueItem: CarIssueItem) : CarTroubleDestination()
    data class SingleDocumentIssue(val documentIssueItem: DocumentIssueItem) : CarTroubleDestination()
}
