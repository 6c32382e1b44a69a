/*
 * A presenter generic in its view, for a screen that manages quick filters through the categorized
 * filters client. It handles the menu, reordering, editing, swipe and add actions.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ActivityHistoryManageQuickFiltersPresenter<V> : AlarmPresenter<V, ActivityHistoryCategorizedFiltersClient> {
    fun initOptionMenu()
    fun onMenuReorderClicked()
    fun onMenuSaveClicked()
    /**
     * The items are typed as Any, so they are not limited to QuickFilterModel.
     */
    fun onItemsChanged(items: List<Any>)
    fun onEditQuickFilterClicked(model: QuickFilterModel)
    fun onSwipeToLeftItemCompleted(quickFilter: QuickFilterModel)
    fun onButtonAddQuickFilterClicked()
}
