/*
 * Lists what the quick filter manager's presenter asks of its screen: replacing or redrawing the
 * rows, the spinner, reorder mode, and opening the edit or add screen.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel

interface ActivityHistoryManageQuickFiltersView {
    fun updateQuickFiltersList(items: List<QuickFilterModel>)
    fun notifyQuickFiltersListUpdates()
    fun showManageQuickFiltersLoadingSpinner(shouldShow: Boolean)
    fun toggleMenuVisibility(isReorderMode: Boolean)
    fun launchEditQuickFilter(model: QuickFilterModel)
    fun launchAddQuickFilterView()
}
