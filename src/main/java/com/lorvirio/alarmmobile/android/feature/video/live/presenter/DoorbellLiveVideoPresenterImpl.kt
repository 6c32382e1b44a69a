/*
 * Drives a doorbell camera's live video card. When doorbell video may play inside the card, it
 * builds a doorbell stream manager wired back to this presenter, runs the base presenter's stream
 * start, and then asks the manager to attempt the stream; otherwise it hands the doorbell to the
 * listener. The manager sits in one field that starts as a dummy. It is reset to a dummy when the
 * doorbell stream stops or the stream is registered as active, so the next start builds a fresh
 * one. Surface and stop callbacks go to whichever manager is current, and the presenter itself
 * acts as the manager's delegate, its main-thread handler and every stream source factory slot.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DummyDoorbellStreamManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.StreamSourceFactoryParams
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

import java.util.AbstractMap

import org.webrtc.EglBase
import org.webrtc.VideoSink

open class DoorbellLiveVideoPresenterImpl(
    liveVideoPresenterListener: LiveVideoPresenterListener,
    application: AlarmApplication,
    shouldPlaySoundByDefault: Boolean,
    debouncer: Debouncer<CameraMemberModel>?,
    currentPlayer: PersistentStreamPlayer,
    provider: StatsDependencyProvider
) :
    LiveVideoPresenterImpl(
        liveVideoPresenterListener,
        application,
        GoogleSignInManager,
        shouldPlaySoundByDefault,
        debouncer,
        currentPlayer,
        UiThreadHandler(),
        provider
    ),
    DoorbellStreamManagerDelegate {

    /**
     * Wall-clock milliseconds when the last in-card stream attempt began; onStreamStart logs the
     * time elapsed since then, e.g. a start at 1000 and a callback at 1750 logs 750.
     */
    private var startTime: Long = 0
    /**
     * A real manager is built only while this field holds a dummy, so repeated starts reuse the
     * current manager until something resets it.
     */
    private var doorbellStreamManager: DoorbellStreamManager = DummyDoorbellStreamManagerImpl()
    /**
     * Decides whether doorbell video plays inside the card; it is evaluated on each call, so a
     * permission change takes effect at the next start.
     */
    private var checkDoorbellsInVideoDelegate: () -> Boolean = { hasDoorbellInVideoCardPermission() }

    /**
     * Handed as is to the factory whenever a new manager is built.
     */
    private var doorbellStreamManagerDependencyProvider: DoorbellStreamManagerDependencyProvider? = null

    /**
     * Without streaming permission only the no-permission text is shown; with permission but no
     * view attached nothing happens, because the whole body runs inside getView()?.run.
     */
    override fun startVideoStream(camera: CameraMemberModel, source: StreamSource?, shouldPlaySound: Boolean) {

        if (!hasStreamingPermission()) {
            getView()?.showNoStreamingPermissionsText(camera)
        } else {
            getView()?.run {
                // Remembered before any branch so aspect-ratio updates and active-stream
                // registration refer to this camera.
                mLastCameraSelected = camera

                // A new manager is built only for in-card doorbells that are not Nest cameras, and
                // only when no real manager is already held.
                if (shouldCreateDoorbellStreamSetupManager(camera)) {
                    val presenter = this@DoorbellLiveVideoPresenterImpl
                    // Two-way stream properties at full quality, with upstream audio only if the
                    // camera supports it and half-duplex audio on.
                    mRtspStreamProperties = camera.toStreamProperties2wa(
                        videoQuality = 1.0f,
                        enableAudioUpstream = camera.supportsUpstreamAudio(),
                        enableAudioHalfDuplex = true
                    )
                    // The presenter fills every delegate slot itself; a card stream is no intercom
                    // call. Audio starts muted exactly when sound is not played by default.
                    doorbellStreamManager = DoorbellStreamManagerFactoryImpl(
                        DoorbellStreamProperties(
                            dashboardRequestWasMade = false,
                            deviceId = camera.deviceId,
                            liveVideoDeviceEnum = LiveVideoDeviceEnum.DOORBELL,
                            isDownstreamAudioMutedOnStart = !mShouldPlaySoundByDefault
                        ),
                        DoorbellStreamDelegates(
                            doorbellStreamManagerDelegate = presenter,
                            streamSourceFactory = StreamSourceFactoryImpl(
                                StreamSourceFactoryParams(
                                    presenter,
                                    presenter,
                                    presenter,
                                    presenter,
                                    ForcedDelayStreamAnalyticsLogger(),
                                    presenter
                                )
                            ),
                            vimdIntercomCallDelegate = null
                        )
                    ).makeDoorbellStreamSetupManager(
                        mAlarmApplication,
                        doorbellStreamManagerDependencyProvider
                    )
                }

                // When in-card doorbells are allowed, the base stream starts first and the manager
                // attempts the stream afterwards; a Nest camera reaches this branch with the
                // current manager, which may be the dummy.
                if (checkDoorbellsInVideoDelegate()) {
                    startTime = System.currentTimeMillis()
                    BaseLogger.d("Start time = $startTime")
                    super.startVideoStream(camera, source, shouldPlaySound)
                    doorbellStreamManager.attemptStream(source, null, shouldPlaySound)
                    (mAspectRatio as? Float)?.let {
                        // Runs only when a Float ratio is stored, as set by
                        // onStreamAspectRatioChanged; the newly selected camera's card then takes
                        // that ratio right away.
                        updateAspectRatio(mLastCameraSelected, it)
                    }
                } else {
                    // The card does not stream here; instead the listener is asked to start the
                    // doorbell stream by device id.
                    mLiveVideoPresenterListener.startDoorbellStream(camera.deviceId)
                }
            }
        }
    }

    /**
     * All three conditions must hold, e.g. a second start while a real manager exists returns
     * false and keeps that manager.
     */
    private fun shouldCreateDoorbellStreamSetupManager(camera: CameraMemberModel) =
        checkDoorbellsInVideoDelegate() && doorbellStreamManager is DummyDoorbellStreamManagerImpl && !camera.isNestCamera

    /**
     * Logs the elapsed time since startTime, marks the stream started if a log manager exists,
     * shows the connected state and releases audio focus through the listener.
     */
    override fun onStreamStart(stream: StreamSource) {
        BaseLogger.d("onStreamStart: ${System.currentTimeMillis() - startTime}")

        mStreamLogManager?.updateStreamStarted()
        updateUiStreamConnected(mCurrentStream.streamType?.str, true)
        mLiveVideoPresenterListener.unregisterAudioFocus()
    }

    override fun onStreamStop(stream: StreamSource) {
        super.onStreamStop(stream)
        // After the base stop handling, the manager's stop is posted through the main-thread
        // handler, which is this presenter.
        handler.post {
            doorbellStreamManager.onStop()
        }
    }

    override fun rtspSurfaceCreated(camera: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    override fun rtspSurfaceDestroyed(camera: CameraMemberModel) {
        super.rtspSurfaceDestroyed(camera)
        doorbellStreamManager.surfaceDestroyed()
    }

    override fun doorbellSynchronousSurfaceCreated(camera: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    /**
     * The UI is shown as ended before the manager loses its surface.
     */
    override fun doorbellSynchronousSurfaceDestroyed(camera: CameraMemberModel) {
        updateUiStreamEnded(false)
        doorbellStreamManager.surfaceDestroyed()
    }

    override fun showRetryStream(showRetryButton: Boolean, resetRetryCount: Boolean, cameraId: String?) {
        // Both flags and the camera id are ignored; any retry request is treated as a failed
        // connection of the current stream.
        onStreamFailedToConnect(mCurrentStream)
    }

    override fun updateDoorbellAssociatedItems() {
        BaseLogger.d("updateDoorbellAssociatedItems called.")
    }

    override fun updateDoorbellReaderItemsForVimdIntercom() {
        BaseLogger.d("updateDoorbellReaderItems called.")
    }

    override fun getContext(): Context = mAlarmApplication.context

    override fun hasAttemptedToStream(view: LiveVideoView, visibleViews: List<LiveVideoView>, shouldAttemptStream: Boolean) {
    }

    override fun showCellLimitHasBeenReached(errorMessage: String) {
    }

    override fun restartStream() {
    }

    override fun setDoorbell(targetDoorbell: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>) {
    }

    override fun showMicrophonePermissionDialog() {
    }

    override fun onIntercomEndCall() {
    }

    override fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink = view.getWebRTCVideoSink(camera)

    override fun getEglBase(): EglBase = EglBaseWrapper.getEglBase()

    /**
     * Returns false when no view is attached.
     */
    override fun hasPermission(permission: String): Boolean =
        view?.hasPermission(permission) ?: false

    override fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>) {
        // Whatever the request code and permission list, the result is a microphone permission
        // request.
        requestMicPermission()
    }

    override fun onCameraLoaded() {
    }

    override fun createWebRTCSurface() {}

    override fun attemptGoogleSignIn() {
    }

    override fun setConnecting() {
        onStateConnecting()
    }

    override fun showErrorMessage(errorMessage: Int) {
        mLiveVideoPresenterListener.showErrorMessage(errorMessage)
    }

    /**
     * The presenter is its own main-thread handler, so posts from stream sources and from
     * onStreamStop run through it.
     */
    override val handler: MainThreadHandler get() = this

    /**
     * Plays the given source on the persistent player held as the current stream.
     */
    override fun play(stream: StreamSource) {
        BaseLogger.d("play called.")
        playStream(mCurrentStream, stream)
    }

    /**
     * The player is initialised with the source first. If it was already streaming during a
     * handoff, it adopts this presenter as its callbacks and handler, and the UI shows connected
     * at once instead of starting playback again.
     */
    private fun playStream(player: PersistentStreamPlayer, source: StreamSource?) {
        player.init(source)
        if (player.isStreamingDuringHandoff) {
            BaseLogger.d("Handing off stream.")
            player.handOffStream(this, this, this)
            player.setMainThreadHandler(this)
            updateUiStreamConnected(player.streamType?.str, true)
        } else {
            player.play()
        }
    }

    /**
     * Stops the current stream if one is present, then resets to a dummy so the next
     * startVideoStream builds a new manager.
     */
    override fun onDoorbellStreamStopped() {
        if(mCurrentStream != null && !mCurrentStream.isNull) {
            mCurrentStream.stop()
        }

        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
    }

    override fun onGetLiveVideoStreamResponseError() {
        logStreamForFailedGetLiveVideoStreamRequest()
    }

    override fun onStreamAspectRatioChanged(source: StreamSource?, aspectRatio: Float) {
        // Stored so that later starts and registerActiveStream can reuse this ratio.
        mAspectRatio = aspectRatio
        view?.updateAspectRatio(mLastCameraSelected, aspectRatio)
    }

    /**
     * After base registration the manager is dropped to a dummy, and the stored ratio, if any, is
     * passed to the handoff helper under the last camera's identifier.
     */
    override fun registerActiveStream(helper: StreamHandoffHelper?, model: CameraMemberModel?) {
        super.registerActiveStream(helper, model)
        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
        (mAspectRatio as? Float)?.let {
            helper?.registerAspectRatio(mLastCameraSelected.toIdentifier(), it)
        }
    }
}
