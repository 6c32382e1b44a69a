package com.lorvirio.alarmmobile.android.feature.video.common.util

/**
 * Knows the devices (readers, locks, garage doors) associated with the cameras.
 */
interface ICameraAssociatedDevicesManager {

    /**
     * The analytics event named for the associated-devices dialog of the given action.
     */
    fun getAssociatedDeviceDialogAnalyticsEvent(actionId: Int): String
}
