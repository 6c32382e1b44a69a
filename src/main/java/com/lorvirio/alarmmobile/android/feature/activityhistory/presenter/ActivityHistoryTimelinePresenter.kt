package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ActivityHistoryTimelinePresenter : AlarmPresenter<ActivityHistoryTimelineView, ActivityHistoryTimelineClient> {
    /** Drops the cached history and asks for it again, e.g. after the filters changed. */
    fun refreshHistory()
}
