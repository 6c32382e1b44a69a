/*
 * Starts WebRTC stream preloading for a list of cameras and stores each preloader in
 * VideoStreamPreloaderCacheImpl, keyed by MAC address. That cache carries state between calls. For
 * each camera, a cached preloader that is complete or in progress is kept as it is. Otherwise the
 * code builds preload parameters, a signaling client, a peer connection client and a timing
 * collector, has WebRTCStreamFactory create the preloader, calls preload(), and caches the result.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.util

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper
import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadCameraPropertiesItem
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCTimingEventCollectorImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloaderDependencyProviderImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.BackgroundObserver
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCache
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCStreamPreloadingParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory
import com.lorvirio.alarmmobile.core.util.BaseLogger

class VideoStreamPreloader {
    fun preloadStreams(
        context: Context,
        strategyEnum: WebRTCPreloadingSupport,
        cameraPropertiesItemList: List<StreamPreloadCameraPropertiesItem>
    ) {
        // This check runs before the loop, so NO_PRELOADING leaves the cache untouched for every
        // camera in the list.
        if (strategyEnum == WebRTCPreloadingSupport.NO_PRELOADING) return

        // Cache existing preloaders across preloading sessions
        cameraPropertiesItemList.forEach {
            // A cache entry whose data is null, or whose status is anything other than COMPLETE or
            // IN_PROGRESS, falls through. A fresh preloader is then built and cached over it.
            val cachedPreloader = if (VideoStreamPreloaderCacheImpl.containsKey(it.macAddress)) {
                VideoStreamPreloaderCacheImpl.getWebRTCStreamPreloader(it.macAddress)
            } else {
                null
            }
            if (cachedPreloader != null &&
                (cachedPreloader.data?.getPreloadStatus() == PreloadingState.COMPLETE ||
                    cachedPreloader.data?.getPreloadStatus() == PreloadingState.IN_PROGRESS)
            ) {
                BaseLogger.d("[WebRTC] ${it.macAddress} already preloaded, skipping preloading on this pass")
                // The existing entry is written back under the same key unchanged. No new
                // preloader or connection is created for this camera.
                VideoStreamPreloaderCacheImpl.cacheWebRTCStreamPreloader(it.macAddress, cachedPreloader)
                return@forEach
            }

            // The same streamId goes to the preload parameters, the signaling client, the peer
            // connection client and the timing collector, which ties them all to this camera.
            val streamId = Identifier<Void>(it.macAddress, "")
            val preloadParameters = WebRTCStreamPreloadingParameters(
                context,
                streamId,
                EglBaseWrapper.getEglBase(),
                it.videoStreamProperties.halfDuplexReenableAudioDelayMs,
                it.videoStreamProperties.maxLoadingTimeSeconds,
                strategyEnum
            )
            // A null URL becomes a fallback value here, but the check below skips the camera
            // whenever the URL is null or empty, so that fallback never reaches a client.
            val signalingServerParameters = SignalingServerParameters(
                it.videoStreamProperties.signalingServerUrl ?: "",
                it.videoStreamProperties.signalingServerToken,
                it.videoStreamProperties.cameraAuthToken
            )
            // Only this camera is skipped. Nothing is cached for it, so any earlier cache entry
            // under its MAC address stays in place.
            if (it.videoStreamProperties.signalingServerUrl.isNullOrEmpty()) return@forEach
            val signalingServerClient = SignalingServerClientImpl(
                streamId,
                WebRTCSocketWrapperImpl(),
                MessageHandler(),
                signalingServerParameters
            )
            // One main-looper Handler is shared by the peer connection client and the dependency
            // provider, so any work they post to it runs on the main thread.
            val handler = Handler(Looper.getMainLooper())
            // When the camera item has no stream id, 1 is used in the resolution parameters.
            val dependencyProvider = ADCWebRTCStreamPreloaderDependencyProviderImpl(
                signalingServerClient,
                ADCPeerConnectionClientImpl(streamId, handler),
                WebRTCTimingEventCollectorImpl(streamId),
                WebRTCResolutionParameters(it.streamId ?: 1, it.resolution ?: ""),
                handler,
                BackgroundObserver()
            )

            val preloader = WebRTCStreamFactory.createADCWebRTCStreamPreloader(
                preloadParameters,
                dependencyProvider
            )
            BaseLogger.pd("[WebRTC] Preloading stream for ${it.macAddress} with strategy ${strategyEnum.name}")
            // If preload() throws, nothing is cached for this camera and the remaining cameras in
            // the list are not processed. If it returns, the preloader is stored as a Success
            // entry.
            preloader.preload()
            VideoStreamPreloaderCacheImpl.cacheWebRTCStreamPreloader(
                it.macAddress,
                VideoStreamPreloaderCache.Entry.Success(preloader)
            )
        }
    }

    companion object
}
