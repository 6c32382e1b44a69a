/*
 * Defines the explanatory text item of the signal strength history action sheet, the adapter
 * delegate that shows a fixed string resource for it, and the listener that receives its learn
 * more tap.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.TextItemAdapterDelegate

interface SignalStrengthHistoryInfoActionSheetListener {
    fun onLearnMoreClicked()
}

/** The text that explains the signal strength history. */
object SignalStrengthHistoryInfoItem

internal class SignalStrengthHistoryInfoItemAdapterDelegate :
    TextItemAdapterDelegate<SignalStrengthHistoryInfoItem>(SignalStrengthHistoryInfoItem::class.java, R.string.video_settings_signal_strength_history_info_text)
