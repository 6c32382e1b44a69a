/*
 * Defines the remove-device confirmation sheet: its factory, the listener told when removal is
 * confirmed, and the single text item that holds the warning.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.SettingsActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.TextItemAdapterDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication

class RemoveDeviceActionSheetFactory(application: AlarmApplication) : SettingsActionSheetFactory(application)

interface RemoveDeviceActionSheetListener {
    fun onRemoveDeviceConfirmed()
}

/** The warning shown before a device is removed. */
object RemoveDeviceItem

/**
 * Renders the RemoveDeviceItem marker as the remove-device warning string.
 */
class RemoveDeviceItemAdapterDelegate :
    TextItemAdapterDelegate<RemoveDeviceItem>(RemoveDeviceItem::class.java, R.string.video_settings_device_overview_remove_device_message)
