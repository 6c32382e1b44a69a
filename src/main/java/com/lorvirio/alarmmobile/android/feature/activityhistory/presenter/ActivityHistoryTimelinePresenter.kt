package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable

interface ActivityHistoryTimelinePresenter : AlarmPresenter<ActivityHistoryTimelineView, ActivityHistoryTimelineClient> {
    /** Offers the saved filters to be kept as a quick filter. */
    fun onSaveAsQuickFilterClicked()

    fun onCreateQuickFilter(quickFilter: QuickFilter)

    /** An event a camera can show offers the system's cameras, to see its recordings or link its device to one. */
    fun onEventClicked(event: EventHistoryItemPresentable)
}
