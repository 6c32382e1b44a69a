/*
 * Declares the calls that drive a filters screen's time-frame controls, from the selected option
 * through an optional custom date range with its pickers to closing the screen.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import java.util.Date
import java.util.TimeZone

/** The time-frame part shared by the activity filters screens. */
interface BaseFiltersView {
    fun updateSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum)
    fun showSpecifiedDateRangeSelector(shouldShow: Boolean)
    /**
     * The flag chooses the start field when true and the end field when false; setTimeText and
     * both pickers follow the same rule.
     */
    fun setDateText(date: String, isStartDate: Boolean)
    fun setTimeText(time: String, isStartTime: Boolean)
    fun showDatePickerDialog(date: Date, minimumDate: Long, maximumDate: Long, isStartDate: Boolean, timeZone: TimeZone)
    fun showTimePickerDialog(time: Date, isStartTime: Boolean, timeConstraint: TimeConstraint?, timeZone: TimeZone)
    fun setClearButtonEnabled(isEnabled: Boolean)
    fun finishFragment()
}
