package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The saved clips filter page: the filter options the server offers, by group, checked as the
 * list's filter holds them. Apply keeps the choice and goes back; the list then asks again.
 */
class SavedClipsFiltersFragment : AlarmFragment(R.layout.saved_clips_filters_fragment) {

    private val filterType: VideoEventTypeFilterEnum
        get() = VideoEventTypeFilterEnum.fromInt(requireArguments().getInt(KEY_VIDEO_FILTER_ENUM, VideoEventTypeFilterEnum.ALL_DEVICES.value))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = view.findViewById<LinearLayout>(R.id.saved_clips_filter_options)
        val response = alarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java) ?: return
        val checked = VideoSharedPreferenceHelper.loadClipFilter(requireContext(), filterType).getFilterOptions()
            .ifEmpty { response.getDefaultFilterOptions() }
        val boxes = mutableListOf<Pair<Long, CheckBox>>()
        for (group in response.savedClipFilterOptionGroups) {
            options.addView(TextView(requireContext()).apply { text = group.groupDescription })
            for (option in group.savedClipFilterOptions.filter { (it.filterOptionSubId ?: 0) == 0 }) {
                val box = CheckBox(requireContext()).apply {
                    text = option.filterDescription
                    isChecked = option.filterOptionId in checked
                }
                options.addView(box)
                boxes += option.filterOptionId to box
            }
        }
        view.findViewById<Button>(R.id.saved_clips_filter_apply).setOnClickListener {
            VideoSharedPreferenceHelper.saveClipFilterOptions(requireContext(), filterType, boxes.filter { it.second.isChecked }.map { it.first })
            parentFragmentManager.setFragmentResult("SAVED_CLIPS_FILTERS_RESULT", Bundle().apply { putBoolean("RESULT_SAVED_CLIP_FILTER", true) })
            finishFragment()
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.saved_clips_filters_title

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val KEY_VIDEO_FILTER_ENUM = "video_filter_enum"

        fun newInstance(videoFilterEnum: VideoEventTypeFilterEnum) = SavedClipsFiltersFragment().apply {
            arguments = Bundle().apply { putInt(KEY_VIDEO_FILTER_ENUM, videoFilterEnum.value) }
        }
    }
}
