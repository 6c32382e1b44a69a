/*
 * Declares what the time-zone picker's presenter asks of its screen: rows, spinner, scrolling and
 * closing.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

interface ActivityTimezonesView {
    fun updateTimezonesList(timezonePresentableList: List<Any>)
    fun finishFragment()
    fun showManageQuickFiltersLoadingSpinner(shouldShow: Boolean)
    fun scrollToPosition(index: Int)
}
