/*
 * Holds one trip alert for display; its details may be absent.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class TripAlertUiModel(
    val alertTypeId: Int,
    val description: String,
    val details: String?,
    val dateTime: Long
)
