package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AssociateDeviceActionSheetClient : AlarmClient {
    /** Links [intrusionDeviceId] to the camera [selectedCameraId]; the reply's bundle carries the camera. */
    fun doAssociateDeviceWithVideoDeviceRequest(customerId: Int, intrusionDeviceId: Int, selectedCameraId: Int)
}
