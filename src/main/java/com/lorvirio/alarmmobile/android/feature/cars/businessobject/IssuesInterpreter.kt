/*
 * Interprets a car's three issue lists (car, document and maintenance) to decide whether any issue
 * exists, what summary text to show and where tapping leads. A list's own text is used only when
 * it holds the sole issue across all three lists. Otherwise a generic string or the issues list is
 * chosen.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.commonui.util.UiText

fun hasAnyIssues(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceDueIssues: List<MaintenanceDueItem>
) = carIssues.isNotEmpty() || documentIssues.isNotEmpty() || maintenanceDueIssues.isNotEmpty()

/**
 * True only for exactly one car issue and empty other lists; callers read element 0 only after
 * this holds.
 */
private fun hasOnlySingleCarIssue(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceIssues: List<MaintenanceDueItem>
) = carIssues.size == 1 && documentIssues.isEmpty() && maintenanceIssues.isEmpty()

private fun hasOnlySingleDocumentIssue(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceIssues: List<MaintenanceDueItem>
) = documentIssues.size == 1 && carIssues.isEmpty() && maintenanceIssues.isEmpty()

private fun hasOnlySingleMaintenanceIssue(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceIssues: List<MaintenanceDueItem>
) = maintenanceIssues.size == 1 && carIssues.isEmpty() && documentIssues.isEmpty()

/**
 * One car issue alone shows its issueDesc. One car issue plus one document issue, or no issues at
 * all, falls back to the generic string.
 */
fun getIssuesSummary(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceDueIssues: List<MaintenanceDueItem>
): UiText {
    return if (hasOnlySingleCarIssue(carIssues, documentIssues, maintenanceDueIssues)) {
        UiText.Text(carIssues[0].issueDesc)
    } else if (hasOnlySingleDocumentIssue(carIssues, documentIssues, maintenanceDueIssues)) {
        UiText.Text(documentIssues[0].issueDescription)
    } else if (hasOnlySingleMaintenanceIssue(carIssues, documentIssues, maintenanceDueIssues)) {
        UiText.Text(maintenanceDueIssues[0].name)
    } else UiText.Resource(R.string.cars_issues_text)
}

fun getDestination(
    carIssues: List<CarIssueItem>,
    documentIssues: List<DocumentIssueItem>,
    maintenanceIssues: List<MaintenanceDueItem>
): CarTroubleDestination {
    // A sole car issue opens its own destination only when it carries error codes. A sole
    // maintenance issue goes to the issues list, like every other case.
    return if (hasOnlySingleCarIssue(carIssues, documentIssues, maintenanceIssues)
        && carIssues[0].errorCodeList.isNotEmpty()) {
        CarTroubleDestination.CarIssueWithErrorCodes(carIssues[0])
    } else if (hasOnlySingleDocumentIssue(carIssues, documentIssues, maintenanceIssues)) {
        CarTroubleDestination.SingleDocumentIssue(documentIssues[0])
    } else {
        CarTroubleDestination.IssuesList
    }
}
