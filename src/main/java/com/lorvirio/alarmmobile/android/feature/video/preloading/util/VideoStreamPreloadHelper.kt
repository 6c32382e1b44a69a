/*
 * Starts stream preloading from a server reply: each strategy entry in the reply has its integer
 * code mapped to a WebRTCPreloadingSupport value, and that entry's camera list is passed to one
 * shared VideoStreamPreloader.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.util

import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.api.AlarmApplication

class VideoStreamPreloadHelper(private val application: AlarmApplication) {
    fun handleGetStreamPreloadPropertiesResponse(response: GetStreamPreloadPropertiesResponse) {
        val preloader = VideoStreamPreloader()
        response.streamPreloadStrategyPropertiesList.forEach {
            // Entries are handled in list order, so the same camera listed under several
            // strategies may be preloaded several times. A camera that is already in progress or
            // complete is skipped on later entries.
            val preloadStrategyEnum = WebRTCPreloadingSupport.fromInt(it.streamPreloadStrategyEnum)
            preloader.preloadStreams(application.context, preloadStrategyEnum, it.streamPreloadCameraPropertiesList)
        }
    }
}
