package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum

/**
 * The saved clips filter kept on the phone, one per list (all cameras, doorbells only): the chosen
 * cameras' MAC addresses and the checked filter options. Nothing kept gives the unfiltered list.
 */
object VideoSharedPreferenceHelper {
    private const val PREFERENCES_NAME = "SAVED_CLIPS_FILTER"

    /** [deviceIds] (MAC addresses), when given, stand for the kept cameras: the list of one camera's recordings. */
    fun loadClipFilter(context: Context, videoClipFilterType: VideoEventTypeFilterEnum, deviceIds: String? = null): SavedClipsFilter {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val key = videoClipFilterType.value
        fun ids(name: String) = preferences.getString("${name}_$key", "").orEmpty().split(",").filter { it.isNotBlank() }
        return SavedClipsFilter(videoClipFilterType, deviceIds ?: preferences.getString("DEVICE_IDS_$key", "").orEmpty()).apply {
            setFilterOptionsFromIdList(ids("FILTER_OPTIONS").mapNotNull { it.toLongOrNull() }, ids("THIRD_PARTY_FILTER_OPTIONS").mapNotNull { it.toIntOrNull() })
        }
    }

    /** Keeps the checked filter options of the list; the list reads them on its next start. */
    fun saveClipFilterOptions(context: Context, videoClipFilterType: VideoEventTypeFilterEnum, filterOptionIds: List<Long>) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString("FILTER_OPTIONS_${videoClipFilterType.value}", filterOptionIds.joinToString(","))
            .apply()
    }
}
