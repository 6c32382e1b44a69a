package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

/** The care receiver's location history screen. */
interface AmbientCareGiverLocationHistoryView {

    fun toggleLocationUpdateLoading(isLoading: Boolean)
}
