package com.lorvirio.alarmmobile.presentation.feature.activityhistory

/**
 * A screen shown with the activity history (or standing in for it): what the history and its
 * filters ask of it when they load, refresh or change.
 */
interface EventHistoryFragmentInterface {
    fun clearAndDisplayLoadingSpinner()
    fun displayNoHistory()
    fun doRefresh(overrideLastRefreshCheck: Boolean)
    fun toggleEnabled(shouldEnable: Boolean)
    fun onFiltersChanged()
    fun refreshFilterButtonBranding()
    fun hideHistoryFilters(closeActivity: Boolean)
}
