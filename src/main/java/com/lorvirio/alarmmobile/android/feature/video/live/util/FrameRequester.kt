/*
 * Plays a camera's live view as a sequence of single frames, polling one VideoFrameRequest at a
 * time through RequestProcessor. playInternal registers this object as a model delegate and queues
 * the request. Each reply that matches is decoded and handed to the stream listener, and then the
 * same request is queued again. stopInternal clears the flag and unregisters the delegate. A reply
 * handled while the flag is false ends the stream instead of queueing another request.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraRequestStatusEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveStreamResolutionEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.QualityEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester
import com.lorvirio.alarmmobile.android.webservice.request.VideoFrameRequest
import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Streams by polling single frames: each VideoFrameResponse to its own request queues that request
 * again, so frames keep coming only while makeRequests is true.
 */
class FrameRequester(
    private val appInstance: AlarmApplication,
    uiThreadHandler: MVPHandler,
    listener: MjpegStreamListener,
    camera: CameraMemberModel,
    requestId: Int
) : MjpegStream(listener, camera.toIdentifier(), uiThreadHandler), ModelDelegate {

    /**
     * Set by playInternal and cleared by stopInternal or by a failure; it is the only thing that
     * keeps the re-queue chain going.
     */
    private var makeRequests = false
    private val macAddress: String = camera.macAddress
    /**
     * A single request object is reused for every frame, which lets onRequestFailed recognise this
     * requester's failures by reference.
     */
    private val request = VideoFrameRequest(
        requestId,
        macAddress,
        QualityEnum.MEDIUM.value,
        LiveStreamResolutionEnum.MEDIUM.value
    )

    /** Comes with each reply to this requester's own request (its listener hands it on). */
    private val extraData = Bundle()

    init {
        // The listener carries this exact Bundle instance, so handleUpdate can tell this
        // requester's replies from those of other frame requesters.
        request.listener = BaseModelRequestListener(request, appInstance, extraData)
    }

    override fun playInternal() {
        // Repeated play calls while already streaming do nothing, so at most one request chain is
        // started per play.
        if (!makeRequests) {
            makeRequests = true
            appInstance.addModelDelegate(this)
            RequestProcessor().queueRequest(request)
        }
    }

    /**
     * Nothing is cancelled here: a request already queued can still complete, and the flag decides
     * what happens to its reply.
     */
    override fun stopInternal() {
        makeRequests = false
        appInstance.removeModelDelegate(this)
    }

    override fun isStreaming(): Boolean {
        return makeRequests
    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Relevance is by request class only; handleUpdate then takes only this requester's replies.
        return requestClass == VideoFrameRequest::class.java.canonicalName
    }

    override fun <T : BaseResponse?> handleUpdate(response: T, extraData: Bundle?) {
        // The check uses reference identity (===), so another requester's Bundle is ignored even
        // if its contents are equal.
        if (response is VideoFrameResponse && extraData === this.extraData) {
            handleVideoFrameResponse(response)
        }
    }

    private fun handleVideoFrameResponse(response: VideoFrameResponse) {
        if (makeRequests) {
            // Any other status produces no frame and no state change, but the request is still
            // queued again, so polling continues until the stream is stopped.
            if (response.cameraRequestStatus == CameraRequestStatusEnum.CAMERA_FOUND.value) {
                super.onStateConnected("")
                // If the bytes cannot be decoded, the bitmap is null and that frame is skipped
                // without ending the stream.
                val bitmap = DirectStreamRequester.VideoFrameDecoder.decode(response.rawBytes)
                bitmap?.let {
                    super.onVideoFrameProduced(it)
                }
            }
            // Writes the camera's MAC back onto the shared request before it is sent again.
            request.macAddress = macAddress
            RequestProcessor().queueRequest(request)
        } else {
            super.onStateStreamEnded()
        }
    }

    override fun onRetryDialogConfirmed(requestClass: String) {}
    override fun doRequestFinished(extraData: Bundle) {}
    /**
     * Failures and lost connections queue no follow-up request; a failure of this requester's
     * own request ends its stream.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, error: HttpException?) {
        // Failures of other requests reported to this delegate are ignored.
        if (request === this.request) {
            stopInternal()
            super.onStateStreamEnded()
        }
    }
    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {}
    override fun handlePollingStarted(extraData: Bundle) {}
    override fun <T : BaseMwsResponse?> uberPollingSucceeded(response: T, extraData: Bundle) {}
    override fun <T : BaseMwsResponse?> uberPollingTimedOut(response: T, extraData: Bundle) {}
}
