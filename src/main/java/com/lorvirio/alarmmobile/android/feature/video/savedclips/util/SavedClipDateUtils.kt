package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import android.content.Context
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.Date

/**
 * The times the saved clips gallery reads out for its items.
 */
object SavedClipDateUtils {
    fun getSavedClipFilterTimeFormatted(context: Context, date: Date): String =
        AlarmDateUtils.getHistoryDateFormatted(context, date.time)
}
