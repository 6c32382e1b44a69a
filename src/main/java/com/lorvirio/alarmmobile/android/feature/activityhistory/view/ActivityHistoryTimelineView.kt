/*
 * Lists what the activity timeline's presenter asks of its screen, on top of the AI search view.
 * This covers the spinner, days of history or an empty state, and the quick filter dialog with its
 * saved notice. It also covers a sheet for choosing one of the continuous cameras for an event.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable

interface ActivityHistoryTimelineView : AiSearchView {
    fun showLoadingSpinner(shouldShow: Boolean)
    fun showHistoryDays(days: List<EventHistoryDayItemPresentable>)
    fun displayNoHistory()
    fun showCreateQuickFilterDialog(model: CreateQuickFilterModel)
    fun showQuickFilterSaved()
    fun showAssociateDeviceActionSheet(cameras: List<ContinuousCamera>, event: EventHistoryItemPresentable, customerId: Int)
}
