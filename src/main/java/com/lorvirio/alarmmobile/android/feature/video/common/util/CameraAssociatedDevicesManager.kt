package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The devices associated with the cameras of the selected system; names the analytics event of
 * each device type's associated-devices dialog (the action id is the device type).
 */
class CameraAssociatedDevicesManager(
    private val msaManager: IMultiSystemAccessManager,
    private val uberPollingManager: UberPollingManager,
) : ICameraAssociatedDevicesManager {

    override fun getAssociatedDeviceDialogAnalyticsEvent(actionId: Int): String = when (actionId) {
        21 -> "Live Video Associated Locks Dialog"
        18 -> "Live Video Associated Partitions Dialog"
        73 -> "Live Video Associated Readers Dialog"
        28 -> "Live Video Associated Lights Dialog"
        108 -> "Live Video Associated Intercom Readers Dialog"
        36 -> "Live Video Associated Garage Doors Dialog"
        else -> "Live Video Associated Devices Dialog"
    }
}
