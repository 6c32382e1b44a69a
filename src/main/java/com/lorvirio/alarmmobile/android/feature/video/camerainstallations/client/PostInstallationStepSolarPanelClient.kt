/*
 * Declares the client contract for reporting whether a solar panel is connected to the camera with
 * the given device id, as a suspending call that returns the update response directly.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.UpdateCameraSolarPanelConnectionStatusResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface PostInstallationStepSolarPanelClient : AlarmClient {
    suspend fun doUpdateCameraSolarPanelConnectionStatusRequest(
        deviceId: Int,
        isPanelConnected: Boolean
    ): UpdateCameraSolarPanelConnectionStatusResponse
}
