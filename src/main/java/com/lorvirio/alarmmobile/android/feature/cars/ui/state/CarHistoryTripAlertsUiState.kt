/*
 * Trip alerts state for one trip day; every field defaults to zero or empty.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class CarHistoryTripAlertsUiState(
    val tripDayIndex: Int = 0,
    val tripDayTotal: Int = 0,
    val tripStartDate: Long = 0L,
    val alerts: List<TripAlertUiModel> = emptyList(),
)
