/*
 * Pairs an issues summary text with a trouble destination; neither field has a default.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.commonui.util.UiText

data class CarTroubleConditionsState(
    val issuesSummary: UiText,
    val destination: CarTroubleDestination,
)
