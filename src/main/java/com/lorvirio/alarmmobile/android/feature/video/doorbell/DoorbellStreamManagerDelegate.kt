/*
 * Callbacks through which a doorbell stream manager reaches its host. The host supplies a Context,
 * a main-thread handler, the shared EglBase and a VideoSink per camera. It also shows connecting,
 * error, retry and permission states, requests Android permissions, and receives stream-stopped,
 * call-ended and camera-loaded events.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import org.webrtc.EglBase
import org.webrtc.VideoSink
import java.util.AbstractMap

interface DoorbellStreamManagerDelegate {

    fun getEglBase(): EglBase

    fun play(source: StreamSource)
    fun showErrorMessage(resId: Int)

    fun getContext(): Context

    fun showCellLimitHasBeenReached(warningMessage: String)

    fun setConnecting()

    fun createWebRTCSurface()

    val handler: MainThreadHandler

    fun hasPermission(permission: String): Boolean

    fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>)

    fun showMicrophonePermissionDialog()

    fun onIntercomEndCall()

    /**
     * errorMessage defaults to null, so callers may pass only the two flags.
     */
    fun showRetryStream(isPrivateMessage: Boolean,
                        showMiscErrorMessage: Boolean,
                        errorMessage: String? = null)

    fun onDoorbellStreamStopped()

    /**
     * Returns the sink that receives decoded WebRTC frames for the given camera.
     */
    fun getWebRTCVideoSink(cameraMember: CameraMemberModel): VideoSink

    fun setDoorbell(cameraToVideoStreamerResponse: AbstractMap.SimpleEntry<ICameraMemberModel,
                GetLiveVideoStreamResponse?>)

    fun onCameraLoaded()

    fun onGetLiveVideoStreamResponseError()

    fun updateDoorbellReaderItemsForVimdIntercom()

    fun updateDoorbellAssociatedItems()

    fun attemptGoogleSignIn()
}
