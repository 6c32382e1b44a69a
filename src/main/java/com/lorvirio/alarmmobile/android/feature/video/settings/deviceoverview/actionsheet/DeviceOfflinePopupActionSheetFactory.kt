/*
 * Builds the argument bundle for the device-offline action sheet, carrying the listener tag and
 * request code that the caller passes to the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class DeviceOfflinePopupActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int
) : ActionSheetFactory<AlarmNoClient>(application) {
    /**
     * Each call returns a new Bundle holding only these two entries, keyed by fixed strings.
     */
    override fun createBundle(): Bundle =
        Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
}
