/*
 * Builds list-level views of cars: their names, and a trouble state that merges regular, document
 * and maintenance-due issues from every car. Shared helpers then decide whether any issues exist,
 * how to summarise them and where to navigate.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.getDestination
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.getIssuesSummary
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.hasAnyIssues
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

/**
 * Always returns a list, in the cars' order, and an empty one for an empty input.
 */
fun List<CarItem>.mapToCarNamesList(): ArrayList<String>? {
    return this.map { it.name }.toCollection(ArrayList())
}

fun List<CarItem>.toTroubleConditionsState(): CarTroubleConditionsState? {
    // Each kind is flattened across all cars, so the helpers see one combined list per kind rather
    // than one list per car.
    val issues = this.flatMap { it.issuesList }
    val documentIssues = this.flatMap { it.documentIssueItems }
    val maintenanceDueIssues = this.flatMap { it.maintenanceDueItems }

    // Null, not an empty state, stands for no issues, so every caller must handle a null result.
    if (!hasAnyIssues(
            carIssues = issues,
            documentIssues = documentIssues,
            maintenanceDueIssues = maintenanceDueIssues
        )
    ) {
        return null // No issues
    }

    return CarTroubleConditionsState(
        issuesSummary = getIssuesSummary(
            carIssues = issues,
            documentIssues = documentIssues,
            maintenanceDueIssues = maintenanceDueIssues,
        ),
        destination = getDestination(
            carIssues = issues,
            documentIssues = documentIssues,
            maintenanceIssues = maintenanceDueIssues,
        )
    )
}
