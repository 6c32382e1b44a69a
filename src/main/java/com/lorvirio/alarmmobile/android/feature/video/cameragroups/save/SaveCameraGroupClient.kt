package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SaveCameraGroupClient : AlarmClient {
    /** Sends the group; the system's groups as they now stand reach the listener. */
    fun saveCameraGroup(cameraGroup: CameraGroupItem)
}
