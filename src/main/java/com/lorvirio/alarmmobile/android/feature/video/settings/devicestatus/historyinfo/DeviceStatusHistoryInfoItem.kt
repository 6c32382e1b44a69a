/*
 * Defines the device status history info sheet: a listener for its learn-more action, and a marker
 * item shown as the fixed explanation text.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.TextItemAdapterDelegate

interface DeviceStatusHistoryInfoActionSheetListener {
    fun onLearnMoreClicked()
}

/** The text that explains the device status history. */
object DeviceStatusHistoryInfoItem

internal class DeviceStatusHistoryInfoItemAdapterDelegate :
    TextItemAdapterDelegate<DeviceStatusHistoryInfoItem>(DeviceStatusHistoryInfoItem::class.java, R.string.video_settings_device_status_history_info_text)
