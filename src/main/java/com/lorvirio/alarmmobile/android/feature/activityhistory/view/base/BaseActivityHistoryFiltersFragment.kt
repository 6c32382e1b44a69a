package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The base of the activity filters screens: the branding colour of their toolbar, their result to
 * the screen below, and the time-frame radio buttons' choice passed to the presenter.
 */
abstract class BaseActivityHistoryFiltersFragment<C : AlarmClient, V, P : BaseFiltersPresenter<V, *>>(@LayoutRes layoutId: Int) :
    AlarmMvpFragment<C, V, P>(layoutId) {

    protected val brandingToolbarColor: Int
        get() = alarmApplication.brandingManager.getToolbarColor(requireContext())

    /** The screen below hears this under [FILTERS_RESULT_KEY]. */
    protected fun setFragmentResults(result: Bundle) {
        parentFragmentManager.setFragmentResult(FILTERS_RESULT_KEY, result)
    }

    protected fun setTimeFrameRadioButtonChecked(checkedRadioButtonId: Int) {
        presenter.onTimeFrameFilterSelected(
            if (checkedRadioButtonId == R.id.specified_date_range) TimeFrameFilterOptionEnum.SpecifiedDateRange
            else TimeFrameFilterOptionEnum.RecentActivity
        )
    }

    companion object {
        const val FILTERS_RESULT_KEY = "ACTIVITY_HISTORY_FILTERS_RESULT"
    }
}
