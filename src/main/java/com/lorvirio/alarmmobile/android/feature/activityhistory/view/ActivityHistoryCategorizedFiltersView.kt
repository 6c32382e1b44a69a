/*
 * Lists what the categorized filters screen does for its presenter beyond the shared time-frame
 * view. This covers spinners and an overlay, the filter rows, button labels, quick filter naming
 * errors, a discard prompt, and setting its result.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView

interface ActivityHistoryCategorizedFiltersView : BaseFiltersView {
    fun showEventFiltersLoadingSpinner(shouldShow: Boolean)
    fun showOverlay(shouldShow: Boolean)
    fun updateFiltersList(newList: List<Any>)
    fun setCancelButtonText()
    fun setApplyButtonText()
    fun setSaveButtonText()
    fun initQuickFilterTimeframeView(timeframe: Int)
    fun showQuickFilterEmptyNameError()
    fun clearQuickFilterNameFieldError()
    fun showDiscardQuickFilterChangesDialog()
    fun updateEditQuickFilterUiData(quickFilterName: String, timeFrame: Int)
    fun setFiltersAppliedFragmentResult()
}
