/*
 * Keeps the time frame of an activity filters screen in two calendars and mirrors it to the view.
 * Construction reads the saved range from the filters provider. The picker clicks open dialogs
 * seeded from the calendars, and the picked values are written back into them. Every change
 * redraws the date and time texts in the user's time zone. Subclasses call checkIfTimeframeChanged
 * to save or clear the range, and clearCacheOnFiltersChanged to drop the cached history.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The time frame of the activity filters: the recent activity, or a start and end date and time
 * (in the user's time zone, within the last [MAX_DAYS_BACK] days) that applying saves to the
 * filters provider. The range opens on the saved one, else on the last day.
 */
abstract class BaseFiltersPresenterImpl<V : BaseFiltersView, C : AlarmClient>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dependencyProvider: ActivityHistoryPresenterDependencyProvider,
) : AlarmPresenterImpl<V, C>(application, msaManager, requestProcessor), BaseFiltersPresenter<V, C> {

    /**
     * These are lazy, but init calls loadTimeFrame, so savedFilters is resolved during
     * construction. dependencyProvider must therefore already be usable when the presenter is
     * built.
     */
    private val savedFilters by lazy { dependencyProvider.provideFiltersProvider() }
    private val historyCacheHelper by lazy { dependencyProvider.provideEventHistoryCacheHelper() }
    private val filtersCacheHelper by lazy { dependencyProvider.provideEventHistoryFiltersCacheHelper() }

    /**
     * A getter, so each use reads the current time zone rather than one captured at construction.
     */
    private val timeZone get() = AlarmDateUtils.getTimeZone()
    private var selectedTimeFrame = TimeFrameFilterOptionEnum.RecentActivity
    /**
     * start and end hold the range that is shown and edited. Calendar.set keeps the fields it is
     * not given, so a date pick keeps the time and a time pick keeps the date.
     */
    private val start: Calendar = Calendar.getInstance()
    private val end: Calendar = Calendar.getInstance()

    init {
        loadTimeFrame()
    }

    fun getFiltersProvider(): SavedFiltersProvider = savedFilters

    fun getEventHistoryCacheHelper() = historyCacheHelper

    fun getEventHistoryFiltersCacheHelper() = filtersCacheHelper

    fun getSelectedTimeFrameFilter() = selectedTimeFrame

    fun setSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum) {
        selectedTimeFrame = timeFrameFilter
    }

    override fun onViewCreated() {
        super.onViewCreated()
        getView()?.updateSelectedTimeFrameFilter(selectedTimeFrame)
        showTimeFrame()
    }

    override fun onTimeFrameFilterSelected(timeFrameFilter: TimeFrameFilterOptionEnum) {
        selectedTimeFrame = timeFrameFilter
        showTimeFrame()
    }

    override fun startDateClicked() = showDatePicker(true)

    override fun endDateClicked() = showDatePicker(false)

    override fun startTimeClicked() {
        getView()?.showTimePickerDialog(start.time, true, null, timeZone)
    }

    override fun endTimeClicked() {
        getView()?.showTimePickerDialog(end.time, false, null, timeZone)
    }

    override fun startDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) = setDate(start, year, monthOfYear, dayOfMonth)

    override fun endDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) = setDate(end, year, monthOfYear, dayOfMonth)

    override fun startTimeSelected(hourOfDay: Int, minute: Int) = setTime(start, hourOfDay, minute)

    override fun endTimeSelected(hourOfDay: Int, minute: Int) = setTime(end, hourOfDay, minute)

    /** The saved filters changed elsewhere: the time frame is read from them again. */
    override fun filtersChangedFromDifferentContext() {
        loadTimeFrame()
        getView()?.updateSelectedTimeFrameFilter(selectedTimeFrame)
        showTimeFrame()
    }

    /** Saves the chosen date range, or clears the saved one for the recent activity. */
    protected fun checkIfTimeframeChanged() {
        if (selectedTimeFrame == TimeFrameFilterOptionEnum.SpecifiedDateRange) {
            savedFilters.saveDateRange(start.time, end.time)
        } else {
            savedFilters.clearDateRange()
        }
    }

    /** The cached history was asked for with the old filters. */
    protected fun clearCacheOnFiltersChanged() {
        mAlarmApplication.clearCachedResponse(historyCacheHelper.provideCacheKey())
    }

    /**
     * A saved start date alone decides the mode. With no saved range, end is now and start is
     * exactly 24 hours earlier: now at 10:00 gives 10:00 the previous day. A saved start with no
     * saved end runs up to now.
     */
    private fun loadTimeFrame() {
        val savedStart = savedFilters.startDate
        selectedTimeFrame = if (savedStart != null) TimeFrameFilterOptionEnum.SpecifiedDateRange else TimeFrameFilterOptionEnum.RecentActivity
        end.time = savedFilters.endDate ?: Date()
        start.time = savedStart ?: Date(end.timeInMillis - TimeUnit.DAYS.toMillis(1))
    }

    private fun showDatePicker(isStartDate: Boolean) {
        // The pickers allow dates from MAX_DAYS_BACK days (365 × 86,400,000 ms) before now up to
        // now. The dialog opens on the calendar being edited.
        val now = System.currentTimeMillis()
        getView()?.showDatePickerDialog(
            (if (isStartDate) start else end).time, now - TimeUnit.DAYS.toMillis(MAX_DAYS_BACK), now, isStartDate, timeZone,
        )
    }

    private fun setDate(calendar: Calendar, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar is lenient by default, so an out-of-range day rolls over when the time is next
        // read. For example, day 31 in a 30-day month becomes the 1st of the next month.
        calendar.set(year, monthOfYear, dayOfMonth)
        showTimeFrame()
    }

    private fun setTime(calendar: Calendar, hourOfDay: Int, minute: Int) {
        // Seconds and milliseconds stay as they were. A range loaded at 10:00:42 and then set to
        // 09:30 is really 09:30:42.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        showTimeFrame()
    }

    private fun showTimeFrame() {
        // The zone is set on each redraw. So setDate and setTime work in the user's zone once the
        // view has been drawn at least once; before that, the calendars use the device default
        // zone.
        start.timeZone = timeZone
        end.timeZone = timeZone
        // Both formats use the device locale's medium date and short time styles, but with the
        // user's zone rather than the device's.
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = this@BaseFiltersPresenterImpl.timeZone }
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT).apply { timeZone = this@BaseFiltersPresenterImpl.timeZone }
        getView()?.apply {
            showSpecifiedDateRangeSelector(selectedTimeFrame == TimeFrameFilterOptionEnum.SpecifiedDateRange)
            setDateText(dateFormat.format(start.time), true)
            setDateText(dateFormat.format(end.time), false)
            setTimeText(timeFormat.format(start.time), true)
            setTimeText(timeFormat.format(end.time), false)
            // shouldEnableClearButton is left to the subclass and is asked again on every redraw.
            setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    companion object {
        /**
         * Bounds how far back the date pickers reach.
         */
        const val MAX_DAYS_BACK = 365L
    }
}
