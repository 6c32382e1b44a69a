/*
 * Declares the suspend calls the device overview screen adds to the shared video settings device
 * client: renaming and deleting one device, and fetching camera, doorbell and settings device
 * lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface VideoSettingsDeviceOverviewClient : VideoSettingsDeviceClient {
    /**
     * Rename and delete return a CoroutineResponse wrapper, while the three list fetches return
     * the bare response type.
     */
    suspend fun doSetCameraNameRequest(deviceId: Int, cameraName: String) : CoroutineResponse<SetCameraNameResponse>
    suspend fun deleteDevice(deviceId: Int): CoroutineResponse<DeleteCameraResponse>
    suspend fun getCameraList(): GetCameraListResponse
    suspend fun getDoorbellList(): GetDoorbellCameraListResponse
    suspend fun getSettingsDeviceList(): GetVideoSettingsCameraListResponse
}
