/*
 * Sorting choices for saved-clip AI search results, each pairing a stable numeric id with the
 * resources for its button label and its dropdown label.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R

enum class SavedClipAiSearchResultSortingOption(
    val id: Int,
    @StringRes val buttonText: Int,
    @StringRes val dropDownItemText: Int
) {
    BY_RELEVANCE(
        id = 0,
        buttonText = R.string.saved_clip_sorting_most_relevant,
        dropDownItemText = R.string.saved_clip_sorting_most_relevant_dropdown_item,
    ),
    BY_TIME(
        id = 1,
        buttonText = R.string.saved_clip_sorting_most_recent,
        dropDownItemText = R.string.saved_clip_sorting_most_recent_dropdown_item
    );

    companion object {
        /**
         * Looks up by id, not ordinal. For example, fromId(1) gives BY_TIME, and any unmatched id,
         * such as 2, gives null.
         */
        fun fromId(id: Int): SavedClipAiSearchResultSortingOption? {
            return entries.firstOrNull { it.id == id }
        }
    }
}
