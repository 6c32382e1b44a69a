package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import kotlinx.coroutines.flow.StateFlow

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable

interface ActivityHistoryTimelinePresenter : AlarmPresenter<ActivityHistoryTimelineView, ActivityHistoryTimelineClient>, AiSearchPresenter {
    val aiSearchState: StateFlow<AiSearchPresenterState>

    /** The timeline's side of an AI search: the filter catalog it chooses from, and where its answer is shown. */
    val searchResponseHandler: SearchResponseHandler

    /** The search's results were cleared: the history goes back to the saved filters. */
    fun onAiSearchResultsCleared()

    /** Offers the saved filters to be kept as a quick filter. */
    fun onSaveAsQuickFilterClicked()

    fun onCreateQuickFilter(quickFilter: QuickFilter)

    /** An event a camera can show offers the system's cameras, to see its recordings or link its device to one. */
    fun onEventClicked(event: EventHistoryItemPresentable)
}
