/*
 * Applies the same single-stream control to the general live-video presenter as the doorbell
 * variant does. startVideoStream stores its source and mic flag, then hands the base start to
 * CurrentlyPlayingStreamsManager as a lambda. The manager is keyed by the last selected camera's
 * MAC address, the customer id and whether play was pressed by a user. Every end, failure, detach
 * or hide reports onStreamEnd(this) after the base class has handled it. onContinuePlayingStream
 * restarts from the cached arguments and onStopStream resets. Start and load callbacks pass on
 * only while the manager reports the camera active. Overlay lists, zoom and dialog conditions
 * follow the MVTU combo-player flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.graphics.Color
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * Unlike the doorbell variant, this base class also takes the Google sign-in manager and a
 * UI-thread handler from the params. The params object is kept for the combo-player flag.
 */
internal class MVTULiveVideoPresenterImpl(
    private val liveVideoPresenterConstructorParams: LiveVideoPresenterConstructorParams
) : LiveVideoPresenterImpl(
    liveVideoPresenterConstructorParams.liveVideoPresenterListener,
    liveVideoPresenterConstructorParams.application,
    liveVideoPresenterConstructorParams.googleSignInManager,
    liveVideoPresenterConstructorParams.shouldPlaySoundByDefault,
    liveVideoPresenterConstructorParams.controlVisibilityTimer,
    liveVideoPresenterConstructorParams.currentPlayer,
    liveVideoPresenterConstructorParams.uiThreadHandler,
    liveVideoPresenterConstructorParams.provider
), CurrentlyPlayingStreamsListener {

    /**
     * Holds the last source and mic flag so a resumed stream repeats the original request.
     */
    private var streamSrc: StreamSource? = null
    private var bypassMicPermissionCheckIgnored = false
    /**
     * Becomes true on a play click and stays true until onStopStream clears it.
     */
    private var isUserAction = false

    /**
     * The model may be null. It is passed on as is, but the manager call always uses
     * mLastCameraSelected.
     */
    override fun startVideoStream(
        model: CameraMemberModel?,
        streamSrc: StreamSource?,
        bypassMicPermissionCheckIgnored: Boolean
    ) {
        this.streamSrc = streamSrc
        this.bypassMicPermissionCheckIgnored = bypassMicPermissionCheckIgnored

        CurrentlyPlayingStreamsManager.onStartStreamTriggered(
            this,
            mLastCameraSelected.macAddress,
            mAlarmApplication.selectedCustomerId,
            isUserAction
        ) {
            // Runs only if the manager calls the lambda. Using super here keeps the call from
            // looping back through this override.
            super.startVideoStream(
                model,
                streamSrc,
                bypassMicPermissionCheckIgnored
            )
        }
    }

    override fun playVideoButtonClicked(index: Int, isManual: Boolean) {
        // Set before super so that a start caused by this click is seen as user-started.
        isUserAction = true
        super.playVideoButtonClicked(index, isManual)
    }

    override fun hasAttemptedToStream(
        view: LiveVideoView?,
        visibleViews: List<LiveVideoView>?,
        ignoreChecks: Boolean
    ) {
        super.hasAttemptedToStream(view, visibleViews, ignoreChecks)
        // Both lists are nullable here. A null visibleViews gives null from the safe call, which
        // is not true, so the stream is reported ended just as when the view is missing.
        if (visibleViews?.contains(view) == true) return

        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamEnd(callback: StreamSource?) {
        // The base class handles each end or failure callback below before the manager is
        // notified.
        super.onStreamEnd(callback)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamFailedToConnect(callback: StreamSource?) {
        super.onStreamFailedToConnect(callback)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStateCantConnect() {
        super.onStateCantConnect()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamError(callback: StreamSource?, error: GStreamerError?) {
        super.onStreamError(callback, error)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun getDefaultEnhanceModeColor(): Int {
        return Color.WHITE
    }

    /**
     * Goes straight to super with the cached source and mic flag, so the manager's check is
     * skipped for a stream it has already allowed.
     */
    override fun onContinuePlayingStream() {
        super.startVideoStream(
            mLastCameraSelected,
            streamSrc,
            bypassMicPermissionCheckIgnored
        )
    }

    override fun onStopStream() {
        // Clears the user flag so that later automatic starts are not treated as user actions,
        // then resets the stream without reporting onStreamEnd.
        isUserAction = false
        resetStream()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        // Going invisible frees the manager slot; becoming visible does nothing here.
        if (!isVisible) {
            CurrentlyPlayingStreamsManager.onStreamEnd(this)
        }
    }

    override fun getNonStreamingOverlayControls(): MutableList<VideoOverlayButton> {
        return LayoutDisplayManager
            .provideMVTULayoutManager()
            .getNonStreamingOverlayControls(
                supportRecorded = supportsRecorded,
                showStateOfChargeButton = shouldShowStateOfChargeButton && hasStateOfChargePermission(),
                isMvtuComboMode = liveVideoPresenterConstructorParams.isMVTUComboPlayer
            )
    }

    override fun getAllOverlayControlsForShowing(): MutableList<VideoOverlayButton> {
        return LayoutDisplayManager
            .provideMVTULayoutManager()
            .adjustAllOverlayButtonsList(
                supportRecorded = supportsRecorded,
                supportsTwoWayAudio = usingDownstreamAudio() || usingTwoWayAudio(),
                allOverlayControls = super.getAllOverlayControlsForShowing().toMutableSet(),
                isMvtuComboMode = liveVideoPresenterConstructorParams.isMVTUComboPlayer
            )
    }

    override fun getStreamingOverlayControlsForHiding(): MutableList<VideoOverlayButton> {
        return LayoutDisplayManager
            .provideMVTULayoutManager()
            .getStreamingOverlayControlsForHiding(
                hidingOverlayButtons = super.getStreamingOverlayControlsForHiding().toMutableSet(),
                isMvtuComboMode = liveVideoPresenterConstructorParams.isMVTUComboPlayer
            )
    }

    override fun createOneTimeDialogConditions(): OneTimeDialogConditions {
        return OneTimeDialogConditions(
            isMVTUComboPlayer = liveVideoPresenterConstructorParams.isMVTUComboPlayer,
            isMvtuFeatureFlagEnabled = LayoutDisplayUIProvider.isMvtuFeatureEnabled(),
            localCameraSettingsManager = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()
        )
    }

    /**
     * Zoom stays off on phones unless the layout for the combo flag is stacked, even when the base
     * class allows it.
     */
    override fun isZoomGestureEnabled(): Boolean {
        return super.isZoomGestureEnabled() &&
                (mAlarmApplication.isTablet() || LayoutDisplayManager.isStackedView(liveVideoPresenterConstructorParams.isMVTUComboPlayer))
    }

    override fun onBindViewHolder(
        view: LiveVideoView,
        camera: CameraMemberModel,
        optimization: CameraPreviewOptimization?
    ) {
        super.onBindViewHolder(view, camera, optimization)

        // Check if the current camera is already streaming (might be same handler)
        if (isHandlingCamera(camera)) {
            if (hasActiveStreamForCamera(camera)) {
                reinitIfHandingOffStream(camera)
            }
        }
    }

    override fun onStreamStart(stream: StreamSource) {
        // A start for a camera the manager does not report as active is ignored.
        if (CurrentlyPlayingStreamsManager.isActiveStream(mLastCameraSelected.macAddress)) {
            super.onStreamStart(stream)
        }
    }

    override fun onStreamStartLoad(callback: StreamSource?) {
        // The load callback follows the same active-stream check as onStreamStart.
        if (CurrentlyPlayingStreamsManager.isActiveStream(mLastCameraSelected.macAddress)) {
            super.onStreamStartLoad(callback)
        }
    }
}
