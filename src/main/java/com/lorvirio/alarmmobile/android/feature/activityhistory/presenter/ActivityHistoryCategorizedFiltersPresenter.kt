/*
 * Adds to the shared filters presenter the screen's button and switch events, the quick-filter
 * name and timeframe edits, and a back handler that returns a Boolean.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersView

interface ActivityHistoryCategorizedFiltersPresenter :
    BaseFiltersPresenter<ActivityHistoryCategorizedFiltersView, ActivityHistoryCategorizedFiltersClient> {
    fun onApplyButtonClicked()
    fun onClearButtonClicked()
    fun onDiscardChangesClicked()
    fun onCheckedChangedListener()
    /**
     * Each switch reports its new checked state.
     */
    fun onCheckedHideOtherVideoClipsSwitch(isChecked: Boolean)
    fun onCheckedOnlyShowOpenEyeEventsSwitch(isChecked: Boolean)
    /**
     * The caller decides through showErrorIfEmpty whether an empty name should show an error right
     * away.
     */
    fun onQuickFilterNameChanged(name: String, showErrorIfEmpty: Boolean)
    fun onQuickFilterTimeFrameChanged(daysBack: Int)
    fun handleBackNavigationBehaviour(): Boolean
}
