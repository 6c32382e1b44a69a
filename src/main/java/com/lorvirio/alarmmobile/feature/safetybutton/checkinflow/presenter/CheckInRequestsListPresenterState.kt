/*
 * Holds the inline alert for the check-in list screen as immutable presenter state.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel

data class CheckInRequestsListPresenterState(
    val inlineAlertModel: CheckInInlineAlertModel
)
