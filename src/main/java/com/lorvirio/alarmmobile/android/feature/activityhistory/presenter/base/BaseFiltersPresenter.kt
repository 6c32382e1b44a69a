/*
 * Declares the time-frame half of an activity filters presenter. It covers the choice between
 * recent activity and a date range, the clicks that open the date and time pickers, and the picked
 * values coming back. It also covers a reload when the saved filters change elsewhere, and whether
 * clearing is offered.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/** The time-frame part shared by the activity filters presenters. */
interface BaseFiltersPresenter<V, C : AlarmClient> : AlarmPresenter<V, C> {
    fun onTimeFrameFilterSelected(timeFrameFilter: TimeFrameFilterOptionEnum)
    fun startDateClicked()
    fun endDateClicked()
    fun startTimeClicked()
    fun endTimeClicked()
    /**
     * The implementation passes monthOfYear straight to Calendar.set, so it is zero-based: January
     * is 0.
     */
    fun startDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun endDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun startTimeSelected(hourOfDay: Int, minute: Int)
    fun endTimeSelected(hourOfDay: Int, minute: Int)
    fun filtersChangedFromDifferentContext()
    fun shouldEnableClearButton(): Boolean
}
