package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The filter page of an AI search's results: the cameras the search chose, to check or uncheck.
 * Apply keeps the choice in the video filters and goes back; the results are asked again.
 */
class SavedClipsCategorizedFiltersFragment : AlarmFragment(R.layout.saved_clips_filters_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filters = ActivityHistoryFiltersPreferencesAdapterHolder.getVideoAdapter()
        val categories = filters.getFilterEnhancementList() ?: return
        val options = view.findViewById<LinearLayout>(R.id.saved_clips_filter_options)
        val boxes = categories.filter { it.isVideoCategory() }.flatMap { it.deviceIds }.map { chip ->
            CheckBox(requireContext()).apply {
                text = chip.chipTitle
                isChecked = chip.isChecked
                setOnCheckedChangeListener { _, isChecked -> chip.isChecked = isChecked }
                options.addView(this)
            }
        }
        view.findViewById<Button>(R.id.saved_clips_filter_apply).setOnClickListener {
            filters.saveFilterEnhancementList(categories)
            parentFragmentManager.setFragmentResult("SAVED_CLIPS_FILTERS_RESULT", Bundle().apply { putBoolean("result_saved_clip_categorized_filter", boxes.isNotEmpty()) })
            finishFragment()
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.saved_clips_filters_title

    override fun showBackArrow(): Boolean = true

    companion object {
        fun newInstance() = SavedClipsCategorizedFiltersFragment()
    }
}
