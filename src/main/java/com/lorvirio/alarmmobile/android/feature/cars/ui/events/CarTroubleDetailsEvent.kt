package com.lorvirio.alarmmobile.android.feature.cars.ui.events

/**
 * One-off events of the car trouble details screen.
 */
sealed class CarTroubleDetailsEvent {
    /** Search the web for [errorCode]. */
    data class SearchInBrowser(val errorCode: String) : CarTroubleDetailsEvent()
}
