package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryDayItem

interface ActivityHistoryTimelineView {
    fun showLoadingSpinner(shouldShow: Boolean)
    fun showHistoryDays(days: List<EventHistoryDayItem>)
    fun displayNoHistory()
    fun showCreateQuickFilterDialog(model: CreateQuickFilterModel)
    fun showQuickFilterSaved()
}
