/*
 * Patches the cached all-camera privacy info after one camera's privacy mode changes: the matching
 * entry is swapped for the returned one and a new response is cached in its place.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class SetCameraPrivacyModeStateResponseProcessor : BaseResponseProcessor<SetCameraPrivacyModeStateResponse> {
    override fun process(response: SetCameraPrivacyModeStateResponse, config: BaseResponseProcessorConfig) {
        // With nothing cached there is nothing to patch, so the method returns and caches nothing.
        val cachedAllCameraPrivacyModeInfoResponse =
                config.application.getCachedResponse(GetAllCameraPrivacyModeInfoResponse::class.java) ?: return

        val newPrivacyModeInfo = cachedAllCameraPrivacyModeInfoResponse.allCameraPrivacyModeInfo.map {
            // Every entry with a matching device id is replaced; if none match, the rebuilt list
            // equals the old one and is still re-cached.
            if (it.deviceId == response.cameraPrivacyModeInfo.deviceId) {
                return@map response.cameraPrivacyModeInfo
            }

            it
        }

        val newCameraPrivacyInfoResponse = GetAllCameraPrivacyModeInfoResponse(newPrivacyModeInfo)

        config.application.cacheResponse(newCameraPrivacyInfoResponse)
    }
}
