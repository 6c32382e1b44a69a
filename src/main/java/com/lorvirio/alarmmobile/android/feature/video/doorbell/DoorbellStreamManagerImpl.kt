/*
 * Runs a doorbell or intercom live-video session, from choosing how to set it up to playing and
 * ending it. attemptStream picks a setup route: an intercom call, a direct endpoint request for
 * WebRTC cameras, or a doorbell camera-list lookup. Each route sends requests through mClient; the
 * responses come back through onUpdate and are handled in a chain until a StreamSource is built
 * and handed to the delegate to play. Playback waits on two shared flags: isSetup, set once the
 * needed responses arrive, and surfaceCreated, set by the surface callback. startStreamIfSetup is
 * called from both sides, so the order in which responses and the surface arrive does not matter.
 * Ending goes through onEndCall, which sends its end requests once and unregisters the client.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.Manifest
import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.StartIntercomCallResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.VimdIntercomCallDelegate
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.logging.LogInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.optional.ButterflyMXCallDelegate
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the surface listener, the AlarmClient listener and the DoorbellStreamManager, so one
 * instance gets surface lifecycle events, web-service responses and caller commands. All
 * collaborators are taken from the dependency provider and the delegates bundle at construction.
 */
class DoorbellStreamManagerImpl(
    private val application: AlarmApplication,
    doorbellStreamManagerDependencyProvider: DoorbellStreamManagerDependencyProvider,
    private var doorbellStreamProperties: DoorbellStreamProperties,
    doorbellStreamDelegates: DoorbellStreamDelegates,
) : SynchronousSurfaceView.SurfaceListener,
    AlarmClient.AlarmClientListener,
    DoorbellStreamManager {

    /**
     * Receives the AlarmClientListener callbacks that this class does not handle itself, such as
     * connection, polling, failure and retry events.
     */
    private val alarmClientEmptyListener: AlarmClientEmptyListener = AlarmClientEmptyListener()

    /**
     * Built on first access with this instance passed in. attemptStream registers it as a
     * delegate, and clearDelegates unregisters it.
     */
    val mClient: DoorbellStreamManagerClient by lazy {
        doorbellStreamManagerDependencyProvider.provideDoorbellStreamManagerClient(application, this)
    }

    /**
     * A non-null value here or in intercomCallDelegate makes isIntercom true. That changes the
     * permission check, the setup route and what onEndCall sends.
     */
    private val butterflyMXCallDelegate: ButterflyMXCallDelegate? = doorbellStreamDelegates.butterflyMXCallDelegate

    private val intercomCallDelegate: VimdIntercomCallDelegate? = doorbellStreamDelegates.vimdIntercomCallDelegate

    private val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate = doorbellStreamDelegates.doorbellStreamManagerDelegate

    private val streamSourceFactory: StreamSourceFactory = doorbellStreamDelegates.streamSourceFactory

    private val localCameraSettingsManager: LocalCameraSettingsManager = doorbellStreamManagerDependencyProvider.provideLocalCameraSettingsManager()

    private val multiSystemAccessManager: IMultiSystemAccessManager = doorbellStreamManagerDependencyProvider.provideMultiSystemAccessManager()

    private val resolutionCapabilitiesHelper: ResolutionCapabilitiesHelper = doorbellStreamManagerDependencyProvider.provideResolutionCapabilitiesHelper(application)

    private val localIpFinder: LocalIpFinder = doorbellStreamManagerDependencyProvider.provideLocalIpFinder()

    private val liveVideoWritePermissionChecker: LiveVideoWritePermissionChecker = doorbellStreamManagerDependencyProvider.provideLiveVideoWritePermissionChecker()

    private val butterflyMXIntegrationPermissionsChecker: ButterflyMXIntercomWritePermissionsChecker = doorbellStreamManagerDependencyProvider.provideButterflyMXIntegrationPermissionChecker()

    private val intercomPermissionsChecker: VideoIntercomMobileDirectoryPermissionsChecker = doorbellStreamManagerDependencyProvider.provideVideoIntercomMobileDirectoryPermissionsChecker()

    /**
     * Read once at construction. It is only used to look up the stored upstream speaker volume for
     * VPN streams.
     */
    private val customerId: Int = application.selectedCustomerId

    /**
     * Pairs the camera being streamed with its live-stream response. The value stays null until a
     * successful GetLiveVideoStreamResponse fills it through setValue. handleResponseCameraList
     * replaces the whole entry.
     */
    private var targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>? = null

    private var bypassMicPermissionCheck: Boolean = false

    private var stream: StreamSource? = null

    /**
     * Limits the Google sign-in prompt to one showing per attempt cycle. refreshStream resets it.
     */
    private val wasGoogleSignInAlreadyShown: AtomicBoolean = AtomicBoolean(false)

    /**
     * Holds the timestamp of the current camera-list request. putAll merges in the bundle the
     * client returns. timeStampsMatch compares it with each response bundle so that stale
     * responses are dropped.
     */
    private var streamRequestTimeStamp: Bundle = doorbellStreamManagerDependencyProvider.provideTimestampBundle()

    /**
     * True once everything needed to start playback has arrived. startStream and the Google
     * sign-in branch clear it again.
     */
    private val isSetup: AtomicBoolean = AtomicBoolean(false)

    private val surfaceCreated: AtomicBoolean = AtomicBoolean(false)

    /**
     * Set by onEndCall and cleared by attemptStream. The local IP callback checks it so that a
     * result arriving after the end does not request an endpoint.
     */
    private var endStreamRequestSent: Boolean = false

    /**
     * Guards sendIntercomEndCallRequest so the intercom end-call request goes out at most once per
     * instance.
     */
    private var didSendIntercomEndCallRequest: Boolean = false

    /**
     * Filled by findLocalIp and passed only into SRTP stream properties. It stays empty until a
     * local IP is found.
     */
    private var localIp = ""

    private val isIntercom: Boolean
        get() = butterflyMXCallDelegate != null || intercomCallDelegate != null

    /**
     * Returns false when there is no target or when its key is not a CameraMemberModel.
     */
    private val isNestCamera: Boolean
        get() {
            val cameraModel = targetDoorbell?.key as? CameraMemberModel
            return cameraModel != null && cameraModel.isNestCamera
        }

    /**
     * A non-null targetDoorbell replaces the stored one, while null keeps the previous one;
     * refreshStream relies on this. The stream is always overwritten, even with null.
     */
    override fun attemptStream(stream: StreamSource?, targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?, bypassMicPermissionCheck: Boolean) {
        if (targetDoorbell != null) {
            this.targetDoorbell = targetDoorbell
        }
        this.stream = stream

        // A deviceId of -1 is treated as having no doorbell to stream.
        if (doorbellStreamProperties.deviceId == -1) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
        } else if (!(multiSystemAccessManager.hasSufficientPermissions(liveVideoWritePermissionChecker) || isIntercom) &&
            !multiSystemAccessManager.hasSufficientPermissions(butterflyMXIntegrationPermissionsChecker)
        ) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.streaming_insufficient_permissions)
        } else {
            this.bypassMicPermissionCheck = bypassMicPermissionCheck
            // Clearing endStreamRequestSent lets the responses and the local IP callback of this
            // new attempt be processed.
            doorbellStreamManagerDelegate.setConnecting()
            endStreamRequestSent = false
            mClient.registerAsDelegate()
            // With no playable stream and no setup yet, a route is chosen in order: intercom
            // first, then cameras whose protocol is WebRTC go straight to the endpoint request,
            // and everything else fetches the camera list.
            if (!isValidStream && !isSetup.get()) {
                if (isSetup.get() && surfaceCreated.get()) {
                    BaseLogger.d("Already setup - no need to redo requests.")
                    startStreamIfSetup()
                } else if (isIntercom) {
                    attemptIntercomSetup()
                } else if (
                    // WebRTC stream when the camera's stream protocol is WebRTC
                    targetDoorbell?.run {
                        val cameraModel = key as? CameraMemberModel
                        cameraModel?.streamProtocol == StreamProtocolEnum.WEBRTC
                    } == true
                ) {
                    // The endpoint request and any later end-stream request both send
                    // liveVideoDeviceEnum, so it must be set before getStreamEndpoint.
                    doorbellStreamProperties.liveVideoDeviceEnum = LiveVideoDeviceEnum.WEB_RTC
                    getStreamEndpoint()
                } else {
                    getCameraList()
                }
            } else {
                // A playable stream, or setup already done, marks setup as complete.
                // startStreamIfSetup still waits for the surface before playing.
                BaseLogger.d("Stream is not null. Try playing right away")
                isSetup.set(true)
                startStreamIfSetup()
            }
        }
    }

    /**
     * Passing a null target keeps the stored target. Passing a null stream makes isValidStream
     * false, so attemptStream runs a full setup route again.
     */
    override fun refreshStream() {
        // reset values to start over
        wasGoogleSignInAlreadyShown.set(false)
        isSetup.set(false)
        attemptStream(null, null, false)
    }

    /**
     * ButterflyMX takes precedence when both delegates exist and are permitted. The other intercom
     * path accepts the call first, then requests the intercom camera list, whose response goes
     * through handleResponseCameraList.
     */
    private fun attemptIntercomSetup() {
        if (butterflyMXCallDelegate != null &&
            multiSystemAccessManager.hasSufficientPermissions(butterflyMXIntegrationPermissionsChecker)
        ) {
            butterflyMXCallDelegate.setUpCall()
        } else if (intercomCallDelegate != null &&
            multiSystemAccessManager.hasSufficientPermissions(intercomPermissionsChecker)
        ) {
            mClient.sendIntercomAcceptCallRequest(intercomCallDelegate.callId, VersionUtils.getDeviceUid(application))
            getIntercomCameraList()
        } else {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.streaming_insufficient_permissions)
        }
    }

    private fun getCameraList() {
        BaseLogger.d("Sending GetDoorbellCameraListRequest")
        AlarmLogger.logToDataFile(
            LogInfo(
                tag = "STL",
                functionName = "GET_DOOR_CAMERA_LIST_REQUEST_SENT",
                deviceId = doorbellStreamProperties.deviceId
            )
        )

        // The current time is sent as the request timestamp. The returned bundle is merged into
        // streamRequestTimeStamp so the matching response can be recognised in
        // handleGetDoorbellCameraListResponse.
        streamRequestTimeStamp.putAll(
            mClient.sendGetDoorbellCameraListRequest(
                System.currentTimeMillis(),
                resolutionCapabilitiesHelper.maxHeight,
                resolutionCapabilitiesHelper.maxWidth
            )
        )
    }

    private fun getIntercomCameraList() {
        BaseLogger.d("Sending GetIntercomCameraListRequest")
        // No timestamp bundle is kept for this request, so its response is handled without any
        // staleness check.
        mClient.sendGetIntercomCameraListRequest(resolutionCapabilitiesHelper.maxWidth, resolutionCapabilitiesHelper.maxHeight)
    }

    private fun getStreamEndpoint() {
        BaseLogger.d("Sending GetLiveVideoStreamRequest")
        // Sends the stored timestamp bundle along so that handleGetLiveVideoStreamResponse can
        // match the response against it.
        mClient.sendGetLiveVideoStreamRequest(streamRequestTimeStamp, doorbellStreamProperties.deviceId, doorbellStreamProperties.liveVideoDeviceEnum)
    }

    /**
     * Dispatches by response type; any other response type is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T & Any, bundle: Bundle?) {
        if (response is GetDoorbellCameraListResponse) {
            handleGetDoorbellCameraListResponse(response, false, bundle)
        } else if (response is GetIntercomCameraListResponse) {
            handleGetIntercomCameraListResponse(response)
        } else if (response is GetLiveVideoStreamResponse) {
            handleGetLiveVideoStreamResponse(response, bundle)
        } else if (response is StartIntercomCallResponse) {
            handleStartIntercomCallResponse()
        }
    }

    /**
     * onUpdate always passes false for ignoreTimeStamp, so a response from an earlier request is
     * dropped silently. A failed response shows the retry UI.
     */
    private fun handleGetDoorbellCameraListResponse(response: GetDoorbellCameraListResponse, ignoreTimeStamp: Boolean, bundle: Bundle?) {
        BaseLogger.d("handleGetDoorbellCameraListResponse called.")
        AlarmLogger.logToDataFile(
            LogInfo(
                tag = "STL",
                functionName = "GET_DOOR_CAMERA_LIST_RESPONSE_RECEIVED",
                deviceId = doorbellStreamProperties.deviceId
            )
        )

        if (ignoreTimeStamp || timeStampsMatch(streamRequestTimeStamp, bundle)) {
            if (response.isSuccess) {
                handleResponseCameraList(response.doorbellCameraList)
            } else {
                BaseLogger.e("GetDoorbellCameraListResponse failed")
                doorbellStreamManagerDelegate.onGetLiveVideoStreamResponseError()
                doorbellStreamManagerDelegate.showRetryStream(false, false)
            }
        } else {
            BaseLogger.d("Ignoring handleGetDoorbellCameraListResponse with timestamp mismatch.")
        }
    }

    private fun handleGetIntercomCameraListResponse(response: GetIntercomCameraListResponse) {
        handleResponseCameraList(response.intercomCameraList)
    }

    /**
     * Routes the found camera. If its endpoint comes from the web service, the local IP is found
     * first and then the endpoint is requested. If it is WebRTC-capable, the endpoint is requested
     * directly. If it is an intercom camera outside an intercom call, a start-call request is sent
     * and its response completes setup. Otherwise the camera model is played directly.
     */
    private fun handleResponseCameraList(list: List<CameraListItem>) {
        val cameraMemberModel = getTargetDoorbell(list)
        if (cameraMemberModel != null) {
            val targetDoorbell = SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>(cameraMemberModel, null)
            doorbellStreamManagerDelegate.setDoorbell(targetDoorbell)
            this.targetDoorbell = targetDoorbell // Save a reference in case we have to retry.
            doorbellStreamManagerDelegate.onCameraLoaded()
            if (intercomCallDelegate != null) {
                doorbellStreamManagerDelegate.updateDoorbellReaderItemsForVimdIntercom()
            } else {
                doorbellStreamManagerDelegate.updateDoorbellAssociatedItems()
            }
            if (cameraMemberModel.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value) {
                findLocalIp()
            } else if (cameraMemberModel.supportsWebRTC()) {
                doorbellStreamProperties.liveVideoDeviceEnum = LiveVideoDeviceEnum.WEB_RTC
                getStreamEndpoint()
            } else {
                // Skipped when intercomCallDelegate exists, because attemptIntercomSetup has
                // already accepted that call. isIntercomCamera reads the cached intercom camera
                // list.
                if (intercomCallDelegate == null && isIntercomCamera) {
                    targetDoorbell?.let {
                        val cameraModel = it.key as? CameraMemberModel

                        // Reads this.targetDoorbell, which was set just above to the found camera.
                        cameraModel?.deviceId?.let(mClient::sendStartIntercomCallRequest)
                    }
                } else {
                    isSetup.set(true)
                    startStreamIfSetup()
                }
            }
        }
        // Checks the stored field rather than the local result. The error therefore shows only
        // when no target has ever been set; if the device is not found but an earlier target
        // exists, nothing is shown.
        if (targetDoorbell == null) {
            BaseLogger.e("Unable to find target doorbell in camera list - deviceId = ${doorbellStreamProperties.deviceId}")
            doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
        }
    }

    private fun handleStartIntercomCallResponse() {
        isSetup.set(true)
        startStreamIfSetup()
    }

    /**
     * On success the response is stored as the entry's value so that startStream can read the
     * endpoint from it. Errors show the retry UI with the server message, and mismatched
     * timestamps are dropped silently.
     */
    private fun handleGetLiveVideoStreamResponse(response: GetLiveVideoStreamResponse, bundle: Bundle?) {
        BaseLogger.d("handleGetLiveVideoStreamResponse called.")
        if (timeStampsMatch(streamRequestTimeStamp, bundle)) {
            if (!response.hasError()) {
                targetDoorbell?.setValue(response)
                isSetup.set(true)
                startStreamIfSetup()
            } else {
                BaseLogger.d("handleGetLiveVideoStreamResponse has an error. ${response.errorMessage}")
                doorbellStreamManagerDelegate.onGetLiveVideoStreamResponseError()
                doorbellStreamManagerDelegate.showRetryStream(true, false, response.errorMessage)
            }
        }
    }

    /**
     * Takes the first item whose deviceId matches, wrapped in a CameraMemberModel, or returns null
     * when none matches.
     */
    private fun getTargetDoorbell(list: List<CameraListItem>): CameraMemberModel? {
        return list.find { it.deviceId == doorbellStreamProperties.deviceId }?.let {
            CameraMemberModel(it)
        }
    }

    /**
     * The two defaults differ so that a bundle missing the key never matches. For example, a
     * stored 12345 matches a response carrying 12345. A response without the key reads as -2 and
     * fails, and two bundles both missing it read as -1 and -2 and also fail.
     */
    private fun timeStampsMatch(firstBundle: Bundle?, secondBundle: Bundle?): Boolean {
        return firstBundle != null && secondBundle != null &&
            firstBundle.getLong(ARG_STREAM_REQUEST_TIME_STAMP, -1) == secondBundle.getLong(ARG_STREAM_REQUEST_TIME_STAMP, -2)
    }

    /**
     * The result callback runs through the delegate's handler. A result that arrives after
     * onEndCall is only logged. A non-empty IP is stored and the endpoint is requested; a failure
     * shows the retry UI.
     */
    private fun findLocalIp() {
        BaseLogger.d("findLocalIp called.")
        localIpFinder.findLocalIp(doorbellStreamManagerDelegate.getContext(), { isSuccess: Boolean, _localIP: String? ->
            if (!endStreamRequestSent) {
                if (isSuccess && !_localIP.isNullOrEmpty()) {
                    BaseLogger.d("Local Ip found.")
                    localIp = _localIP
                    getStreamEndpoint()
                } else {
                    BaseLogger.pw("Unable to find local IP to start doorbell stream. $_localIP")
                    doorbellStreamManagerDelegate.showRetryStream(false, false)
                }
            } else {
                BaseLogger.w("OnLocalIpResultListener called after stream end.")
            }
        }, doorbellStreamManagerDelegate.handler)
    }

    /**
     * The cell data limit is checked before the setup flags, so a camera over its limit shows the
     * limit message and never starts. After that, both flags must be true.
     */
    private fun startStreamIfSetup() {
        val isSetup = isSetup.get()
        val surfaceCreated = surfaceCreated.get()
        BaseLogger.d("Verifying doorbell stream requirements for deviceId = ${doorbellStreamProperties.deviceId} setup = $isSetup surfaceCreated = $surfaceCreated")

        (targetDoorbell?.key as? CameraMemberModel)?.cellConnectorInformation?.let {
            if (it.hasReachedCellDataLimit) {
                doorbellStreamManagerDelegate.showCellLimitHasBeenReached(it.cellDataLimitReachedErrorMessage)
                return
            }
        }

        if (isSetup && surfaceCreated) {
            // For a Nest camera without Google sign-in, the prompt is shown once and isSetup is
            // cleared. A later surfaceCreated alone then cannot start playback; a new attempt is
            // needed.
            if (isNestCamera && !GoogleSignInManager.isSignedIntoGoogleAccount && !wasGoogleSignInAlreadyShown.get()) {
                // start Google sign in flow
                doorbellStreamManagerDelegate.attemptGoogleSignIn()
                this.isSetup.set(false)
                wasGoogleSignInAlreadyShown.set(true)
            } else {
                // Unless the caller asked to bypass it, playback waits for the record-audio
                // permission, which is requested through the delegate.
                if (!bypassMicPermissionCheck &&
                    !doorbellStreamManagerDelegate.hasPermission(Manifest.permission.RECORD_AUDIO)
                ) {
                    doorbellStreamManagerDelegate.requestAndroidPermissions(
                        109,
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    )
                } else {
                    startStream()
                }
            }
        }
    }

    /**
     * An existing playable stream is replayed. Otherwise setup is cleared first, so a failed build
     * needs a fresh attempt, and the source is built either from the live-stream response or from
     * the camera model.
     */
    private fun startStream() {
        BaseLogger.d("startStream called.")
        if (isValidStream) {
            if (stream != null) {
                doorbellStreamManagerDelegate.play(stream!!)
            }
        } else {
            isSetup.set(false) // Clear out setup in case of failure.
            targetDoorbell?.let {
                val cameraMemberModel = it.key
                val response = it.value
                // Web-service-endpoint cameras and WebRTC responses build from the response, which
                // may still be null here. All other cameras build from the camera model.
                if (cameraMemberModel.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value ||
                    response?.videoStreamEndpoint?.streamType == StreamProtocolEnum.WEBRTC
                ) {
                    startStreamFromGetLiveVideoStreamResponse(response)
                } else {
                    startStreamFromCameraMemberModel(cameraMemberModel as CameraMemberModel)
                }
            }
        }
    }

    /**
     * The endpoint's streamType selects the source: SRTP, WebRTC, or RTSP for any other type. A
     * null response or endpoint, or a failed WebRTC build, shows the retry UI and returns before
     * stream is changed.
     */
    private fun startStreamFromGetLiveVideoStreamResponse(response: GetLiveVideoStreamResponse?) {
        BaseLogger.d("startStreamFromGetLiveVideoStreamResponse called.")
        val streamSource = response?.videoStreamEndpoint?.let {
            val macAddress = Identifier<Void>(response.macAddress, "")
            when (it.streamType) {
                StreamProtocolEnum.SRTP -> {
                    createSRTPStream(it, response, macAddress)
                }
                StreamProtocolEnum.WEBRTC -> {
                    doorbellStreamManagerDelegate.createWebRTCSurface() // Create the surface now to be ready for displaying
                    createWebRTCStream(it, response) ?: run {
                        handleStreamError("Failed to create WebRTC stream")
                        return
                    }
                }
                else -> {
                    createRTSPStream(it, response, macAddress)
                }
            }
        } ?: let {
            handleStreamError("videoStreamEndpoint is null.")
            null
        } ?: return

        // The stream is stored before play so that isValidStream and onEndCall see it.
        stream = streamSource
        doorbellStreamManagerDelegate.play(streamSource)
    }

    /**
     * SRTP is the only stream type that receives localIp, which findLocalIp set on the
     * web-service-endpoint route.
     */
    private fun createSRTPStream(streamEndpoint: VideoStreamEndpoint, response: GetLiveVideoStreamResponse, macAddress: Identifier<Void>): StreamSource {
        return streamSourceFactory.createSkybellStream(
            doorbellStreamManagerDelegate.getContext(),
            streamEndpoint.srtpProperties.toStreamProperties(
                response.defaultUpstreamAudioVolume,
                macAddress,
                doorbellStreamProperties.isDownstreamAudioMutedOnStart,
                localIp
            )
        )
    }

    private fun createRTSPStream(streamEndpoint: VideoStreamEndpoint, response: GetLiveVideoStreamResponse, macAddress: Identifier<Void>): StreamSource {
        return streamSourceFactory.createStream(
            doorbellStreamManagerDelegate.getContext(),
            streamEndpoint.rtspProperties.toStreamProperties(
                response.defaultUpstreamAudioVolume,
                macAddress,
                doorbellStreamProperties.isDownstreamAudioMutedOnStart
            )
        )
    }

    /**
     * Checks run in order: the stored target, then its CameraMemberModel cast, then the WebRTC
     * endpoint. The first missing one shows the retry UI and returns null.
     */
    private fun createWebRTCStream(
        streamEndpoint: VideoStreamEndpoint,
        response: GetLiveVideoStreamResponse,
    ): StreamSource? {
        val cameraModel = targetDoorbell?.key as? CameraMemberModel
        val webRTCStreamEndpoint = streamEndpoint.webRTCProperties
        return when {
            targetDoorbell == null -> {
                handleStreamError("targetDoorbell is null.")
                null
            }
            cameraModel == null -> {
                handleStreamError("currentDoorbell is null.")
                null
            }
            webRTCStreamEndpoint == null -> {
                handleStreamError("webRTCStreamEndpoint is null.")
                null
            }
            else -> {
                streamSourceFactory.createWebRTCStream(
                    doorbellStreamManagerDelegate.getContext(),
                    cameraModel,
                    webRTCStreamEndpoint,
                    response.streamId,
                    response.resolution,
                    doorbellStreamManagerDelegate.getWebRTCVideoSink(cameraModel),
                    doorbellStreamManagerDelegate.getEglBase(),
                )
            }
        }
    }

    /**
     * Logs the message and shows the retry UI with a true first flag, as used for the
     * stream-building failures here.
     */
    private fun handleStreamError(message: String) {
        BaseLogger.d(message)
        doorbellStreamManagerDelegate.showRetryStream(true, false)
    }

    /**
     * A Nest camera with WebRTC only gets its surface here, since playback continues when the
     * endpoint response arrives. Other cameras get a VPN stream that uses the stored upstream
     * speaker volume.
     */
    private fun startStreamFromCameraMemberModel(cameraMemberModel: CameraMemberModel) {
        if (cameraMemberModel.isNestCamera && cameraMemberModel.supportsWebRTC()) {
            doorbellStreamManagerDelegate.createWebRTCSurface() // Just create the surface now. Still waiting on endpoint from backend.
        } else {
            BaseLogger.d("startStreamFromGetDoorbellCameraListResponse called")
            val camera = cameraMemberModel.cameraListItem
            val streamProperties =
                cameraMemberModel.toStreamProperties2wa(
                    localCameraSettingsManager.getUpstreamCameraSpeakerVolume(customerId, camera),
                    cameraMemberModel.supportsUpstreamAudio(),
                    doorbellStreamProperties.isDownstreamAudioMutedOnStart
                )
            val context: Context = doorbellStreamManagerDelegate.getContext()
            val streamSource = streamSourceFactory.createVpnStream(context, streamProperties)
            doorbellStreamManagerDelegate.play(streamSource)
            stream = streamSource
        }
    }

    /**
     * Returns false when there is no CameraMemberModel target or no cached intercom camera list.
     * Otherwise it is true only if that list contains the target's deviceId.
     */
    private val isIntercomCamera: Boolean
        get() {
            val cameraModel = targetDoorbell?.key as? CameraMemberModel ?: return false
            val getIntercomCameraListResponse = application.getCachedResponse(GetIntercomCameraListResponse::class.java)
                ?: return false

            val intercomCameraList = getIntercomCameraListResponse.intercomCameraList
            return if (intercomCameraList.isEmpty()) {
                false
            } else {
                intercomCameraList.any { it.deviceId == cameraModel.deviceId }
            }
        }

    /**
     * The end requests run once per attempt. The end-live-stream request is skipped for Nest and
     * intercom cameras. Local state is cleared when a stream exists or for Nest cameras. Delegates
     * are cleared on every call, including repeated calls.
     */
    override fun onEndCall() {
        BaseLogger.d("onEndCall called.")
        if (!endStreamRequestSent) {
            BaseLogger.d("Sending endCall request.")
            endStreamRequestSent = true
            if (!isNestCamera && !isIntercom) { // Don't try to end stream for cameras that don't need an end stream request.
                BaseLogger.d("Sending end live stream request for deviceId: ${doorbellStreamProperties.deviceId}")
                mClient.sendEndLiveStreamRequest(doorbellStreamProperties.deviceId, doorbellStreamProperties.liveVideoDeviceEnum)
            }
            if (isValidStream || isNestCamera) {
                isSetup.set(false)
                stream = null
                doorbellStreamManagerDelegate.onDoorbellStreamStopped()
            }
            sendIntercomEndCallRequest()
            if (isIntercom) {
                doorbellStreamManagerDelegate.onIntercomEndCall()
            }
        }
        clearDelegates()
    }

    /**
     * Only ends the intercom call; the stream state and the client registration are left as they
     * are.
     */
    override fun onStreamStop() {
        sendIntercomEndCallRequest()
    }

    /**
     * Synchronized so that concurrent calls from onEndCall and onStreamStop send at most one
     * request.
     */
    @Synchronized
    private fun sendIntercomEndCallRequest() {
        if (intercomCallDelegate != null && !didSendIntercomEndCallRequest) {
            didSendIntercomEndCallRequest = true
            mClient.sendIntercomEndCallRequest(intercomCallDelegate.callId)
        }
    }

    /**
     * For ButterflyMX panels surfaceCreated is never set, so startStreamIfSetup never reaches
     * playback.
     */
    override fun surfaceCreated() {
        BaseLogger.d("surfaceCreated called.")
        if (doorbellStreamProperties.liveVideoDeviceEnum == LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL) {
            // no stream is started for ButterflyMX panels
            return
        }
        surfaceCreated.set(true)
        startStreamIfSetup()
    }

    override fun surfaceDestroyed() {
        BaseLogger.d("surfaceDestroyed called.")
        surfaceCreated.set(false)
        // A null stream counts as already handed off, so only the delegates are cleared. A live
        // stream that is not handing off is ended through onStop.
        val streamIsAlreadyHandedOff: Boolean = stream?.isStreamingDuringHandoff() ?: true
        if (streamIsAlreadyHandedOff) {
            clearDelegates()
        } else {
            onStop()
        }
    }

    override fun onStop() {
        BaseLogger.d("onStop called.")
        onEndCall()
    }

    /**
     * A stream counts as valid only when it is non-null and its isNull flag is false.
     */
    private val isValidStream: Boolean
        get() = stream != null && !stream!!.isNull

    private fun clearDelegates() {
        mClient.unregisterFromDelegates()
    }

    /**
     * These listener callbacks are passed unchanged to alarmClientEmptyListener.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T & Any) {
        alarmClientEmptyListener.onNoConnection(request!!)
    }

    override fun onPollingStarted(bundle: Bundle?) {
        alarmClientEmptyListener.onPollingStarted(bundle)
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T & Any, httpException: HttpException?) {
        alarmClientEmptyListener.onRequestFailed(request!!, httpException)
    }

    override fun onRequestFinished(bundle: Bundle?) {
        alarmClientEmptyListener.onRequestFinished(bundle)
    }

    override fun onRetryDialogConfirmed(s: String?) {
        alarmClientEmptyListener.onRetryDialogConfirmed(s)
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T & Any, bundle: Bundle?) {
        alarmClientEmptyListener.onUberPollingSucceeded(response!!, bundle)
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T & Any, bundle: Bundle?) {
        alarmClientEmptyListener.onUberPollingTimeout(response!!, bundle)
    }

    companion object {
        /**
         * The key under which the request timestamp is read from both the stored bundle and each
         * response bundle.
         */
        private const val ARG_STREAM_REQUEST_TIME_STAMP = "ARG_STREAM_REQUEST_TIME_STAMP"
    }
}
