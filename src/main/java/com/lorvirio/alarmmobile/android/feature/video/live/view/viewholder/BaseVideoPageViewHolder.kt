/*
 * A RecyclerView holder that sits between a camera page's views and the page's live video
 * presenter. LiveVideoView calls from the presenter are passed to the player group (videoPlayer())
 * or to the abstract UI hooks each layout supplies. Player, control and audio events go the other
 * way, into the presenter. The presenter comes from a factory keyed by the holder type and gets a
 * controls timer that hides the overlay controls 5 s after it is last scheduled. A subclass binds
 * its views and calls initViews; the adapter then calls bind for each group, and
 * setShouldAutoStart may come before or after bind.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.graphics.Bitmap
import android.graphics.Point
import android.view.Surface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterFactory
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerConfig
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerView
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupView
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import org.webrtc.EglBase
import org.webrtc.VideoSink
import java.util.concurrent.BlockingQueue

/**
 * One page of the live video list: a group of video players (videoPlayer()) driven by the page's
 * own live video presenter, with the camera controls and the two-way audio controls that each
 * holder lays out in its own way.
 */
abstract class BaseVideoPageViewHolder(
    private val params: VideoPageViewHolderParams
) : RecyclerView.ViewHolder(params.itemView),
    LiveVideoView,
    SingleCameraControlsView.SingleCameraControlsViewListener,
    TwoWayAudioView.TwoWayAudioViewEventListener,
    CompositeVideoPlayerView.LivePlayerViewEventListener,
    CompositeVideoPlayerView.CameraStatusListener {

    /** Hides the camera controls a while after they were last shown. */
    private val controlVisibilityTimer = Debouncer(
        UiThreadHandler(),
        object : Debouncer.DebouncerListener<CameraMemberModel> {
            // presenter is set up further down. This listener reads it only when the timer fires,
            // after the holder is built, so the order of the two fields does not matter.
            override fun onDebounced(value: CameraMemberModel) = presenter.hideCameraOverlayControls(value)
            // Nothing happens when a hide is scheduled, only when it fires.
            override fun onDebounceValueScheduled(value: CameraMemberModel) = Unit
        },
        CONTROLS_VISIBLE_MS
    )

    /**
     * The cast throws at construction if the factory returns a presenter of another type. The
     * holder's parent presenter is the page presenter's listener.
     */
    val presenter: LiveVideoPresenterImpl = LiveVideoPresenterFactory.provideLiveVideoPresenterInstance(
        params.viewHolderType,
        LiveVideoPresenterConstructorParams(
            liveVideoPresenterListener = params.multipleLiveVideoPresenter,
            application = params.alarmApplication,
            googleSignInManager = GoogleSignInManager,
            shouldPlaySoundByDefault = params.shouldPlaySoundByDefault,
            controlVisibilityTimer = controlVisibilityTimer,
            currentPlayer = PersistentStreamPlayer(),
            uiThreadHandler = UiThreadHandler(),
            provider = params.statsDependencyProvider,
            isMVTUComboPlayer = params.isMVTUComboPlayer
        )
    ) as LiveVideoPresenterImpl

    /**
     * Remembered so that a bind after an auto-start request still starts the stream.
     */
    private var shouldAutoStart = false

    /** The page's play button, where its layout has one and its properties show it. */
    private var playButton: View? = null

    /** The group of video player views of this page. */
    abstract fun videoPlayer(): VideoPlayerGroupView

    /**
     * initViews reads showNonMvtuPlayPause and videoPlayPauseSize from these properties.
     */
    abstract fun getPlayButtonLayoutProperties(): PlayButtonLayoutProperties

    abstract fun initRestartAllButton()

    abstract fun initEnhancedModeView()

    abstract fun showHideBottomOverlay(show: Boolean)

    /**
     * Called with true from showCameraOverlayControls and false from hideCameraOverlayControls.
     */
    abstract fun showHideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>, show: Boolean)

    abstract fun updateCameraName(show: Boolean, cameraName: String?)

    /**
     * showEnhanceButton passes its color argument here as enhancedModeMask.
     */
    abstract fun updateEnhanceButton(enhancable: Boolean, enhancedModeMask: Int, showPopup: Boolean?)

    abstract fun showEnhanceProgressBar(show: Boolean, change: Boolean)

    abstract fun enableEnhanceToggle(enhancable: Boolean)

    abstract fun areCameraControlsVisible(): Boolean

    abstract fun updateCameraSirenStateUi(cameraDevice: CameraMemberModel, sirenUiState: SirenUiState)

    abstract fun updateStateOfChargeButtonUi(troubleConditionResource: VideoDeviceTroubleConditionResource)

    abstract fun updateSeasonalDataLoadingUi(show: Boolean)

    abstract fun showSpeakerEnabledUi(enabled: Boolean)

    abstract fun showSpeakerViewUi(show: Boolean, enabled: Boolean)

    /**
     * The subclass handles permission answers itself. hasMicrophonePermission below reads the
     * presenter's view of the microphone.
     */
    abstract fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    /** A press or release of the live page's talk button, which the page asked for (showExternalTalkButton). */
    abstract fun onExternalTalkButtonPushed(pressed: Boolean, talkButton: View)

    /** Wires the players and the buttons every page has; subclasses call it once their views are bound. */
    protected fun initViews() {
        // The listener is set first, so surface and touch events from the players reach this
        // holder and then the presenter.
        videoPlayer().setLivePlayerViewEventListener(this)
        initRestartAllButton()
        initEnhancedModeView()
        val properties = getPlayButtonLayoutProperties()
        // The play button is kept only when the layout has video_play_pause and the properties
        // allow it. Otherwise it stays null and setRestartLayoutState has nothing to show.
        playButton = itemView.findViewById<View>(R.id.video_play_pause)?.takeIf { properties.showNonMvtuPlayPause }?.apply {
            // The button is made square: width and height both take the dimension's pixel size.
            val size = resources.getDimensionPixelSize(properties.videoPlayPauseSize)
            // Assigning layoutParams again makes the new size take effect.
            layoutParams = layoutParams.apply { width = size; height = size }
        }
    }

    /** Shows the page's cameras and hands the page's camera to its presenter. */
    fun bind(cameraGroupModel: CameraGroupModel, previewOptimization: CameraPreviewOptimization?) {
        // More than one camera in the group switches the players to a grid. A group of one shows a
        // single player.
        videoPlayer().switchToGridView(CompositeVideoPlayerConfig(cameraGroupModel.size > 1, params.isMVTUComboPlayer), cameraGroupModel, this)
        // Without streaming permissions the page shows the message and returns. The presenter is
        // never bound, so no stream starts and a pending auto start is not applied.
        if (params.showNoStreamingPermissions) {
            showNoStreamingPermissionsText(cameraGroupModel.getSingleMember())
            return
        }
        // Binding makes the presenter call back into the LiveVideoView methods below, starting
        // with the video surface and status.
        presenter.onBindViewHolder(this, cameraGroupModel.getSingleMember(), previewOptimization)
        // A start asked for before this bind runs now, with the bound camera.
        if (shouldAutoStart) {
            setShouldAutoStart(cameraGroupModel.getSingleMember(), true)
        }
    }

    open fun onViewDetachedFromWindow() {
        // Lets the presenter react to the page leaving the window; the holder keeps its own state.
        presenter.onViewDetachedFromWindow()
    }

    /** With a camera the page starts playing it now; without one, once it is bound. */
    fun setShouldAutoStart(camera: CameraMemberModel?, shouldAutoStart: Boolean) {
        // The flag is stored even without a camera, so the next bind can start the stream. Passing
        // false only drops a pending start; it does not stop a stream that is already playing.
        this.shouldAutoStart = shouldAutoStart
        if (shouldAutoStart && camera != null) {
            // Plays at this holder's adapter position, with the page's sound default.
            presenter.playVideoButtonClicked(camera, bindingAdapterPosition, params.shouldPlaySoundByDefault)
        }
    }

    fun clearVideoSurface() {
        // Clears the players' surfaces only; the presenter is not told.
        videoPlayer().clearVideoSurface()
    }

    /**
     * For subclasses deciding whether a talk press can go through.
     */
    protected fun hasMicrophonePermission(): Boolean = presenter.hasMicrophonePermission()

    // LiveVideoView

    override fun createVideoView(camera: CameraMemberModel, streamProtocol: StreamProtocolEnum, supportsEnhancedMode: Boolean) {
        // Passes the camera's downstream audio support and the presenter's current speaker state.
        // supportsEnhancedMode is not used here.
        videoPlayer().createVideoView(camera, streamProtocol, camera.supportsDownStreamAudio(), presenter.isSpeakerEnabled)
    }

    override fun detachSurfaceView() {
        // Detaching, like stopping the page, clears the players' surfaces.
        videoPlayer().clearVideoSurface()
    }

    override fun setScaleType(camera: CameraMemberModel, scaleType: AspectRatioViewDelegate.ScaleType) {
        videoPlayer().setScaleType(camera, scaleType)
    }

    /**
     * These surface, sink and renderer getters all come from the player group, for the camera
     * given.
     */
    override fun getRtspSurface(camera: CameraMemberModel?): Surface? = videoPlayer().getRtspSurface(camera)

    override fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink = videoPlayer().getWebRTCVideoSink(camera)

    override fun updateAspectRatio(camera: CameraMemberModel?, aspectRatio: Float) {
        videoPlayer().updateAspectRatio(camera, aspectRatio)
    }

    override fun getWebRTCSurfaceRenderer(camera: CameraMemberModel): EglBase = videoPlayer().getWebRTCSurfaceRenderer(camera)

    override fun createEnhancedModeSurface(camera: CameraMemberModel) {
        videoPlayer().createEnhancedModeSurface(camera)
    }

    override fun getEnhancedModeSurface(camera: CameraMemberModel?): Surface? = videoPlayer().getEnhancedModeSurface(camera)

    override fun showCameraDefaultPreviewImage(camera: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?) {
        videoPlayer().clearPreviewImage(camera, previewOptimization)
    }

    /**
     * This holder loads no preview image.
     */
    override fun showCameraPreviewImage(camera: CameraMemberModel?, imageUrl: ImageUrl, multipleLiveVideoView: MultipleLiveVideoView) = Unit

    override fun showLiveViewPlayer(camera: CameraMemberModel?, show: Boolean) {
        videoPlayer().showLiveVideoPlayer(camera, show)
    }

    override fun stopVideoPage(camera: CameraMemberModel?) {
        videoPlayer().clearVideoSurface()
    }

    /** The play button shows while the stream is not started; a press plays it as the restart button does. */
    override fun setRestartLayoutState(camera: CameraMemberModel?, state: RestartLayoutState) {
        videoPlayer().updateRestartLayoutState(camera, state)
        // Shown only while a known camera has not started yet. Stopped, Loading and the other
        // states hide it.
        playButton?.visibility = if (state == RestartLayoutState.NotStarted && camera != null) View.VISIBLE else View.GONE
        // The listener is replaced on every state change and captures that camera. With a null
        // camera a press does nothing.
        playButton?.setOnClickListener { camera?.let { onRestartButtonClicked(it) } }
    }

    override fun showNoStreamingPermissionsText(camera: CameraMemberModel?) {
        // Shows the insufficient-permissions text in the player for that camera, as bind does when
        // the page has no streaming permissions.
        videoPlayer().showNotSupported(camera, R.string.streaming_insufficient_permissions, false)
    }

    override fun showNotEnabled(camera: CameraMemberModel?) {
        videoPlayer().showNotEnabled(camera)
    }

    override fun showUnableToConnect(camera: CameraMemberModel?) {
        videoPlayer().showUnableToConnect(camera)
    }

    override fun showIncompatibleDeviceResolution(camera: CameraMemberModel?) {
        videoPlayer().showIncompatibleDeviceResolution(camera)
    }

    override fun showCellDataLimitHasBeenReached(camera: CameraMemberModel, message: String?) {
        videoPlayer().showCellDataLimitHasBeenReached(camera, message)
    }

    override fun showStreamType(camera: CameraMemberModel?, streamType: String?, show: Boolean) {
        videoPlayer().showStreamType(camera, streamType, show)
    }

    override fun setPopupMessageText(camera: CameraMemberModel?, textId: Int) {
        videoPlayer().setPopupMessageText(camera, textId)
    }

    override fun showPopupMessage(camera: CameraMemberModel?, show: Boolean) {
        videoPlayer().showPopupMessage(camera, show)
    }

    override fun updateCameraNameOverlay(show: Boolean, cameraName: String?) {
        // Left to each layout's own name overlay.
        updateCameraName(show, cameraName)
    }

    override fun setOnScreenCameraName(camera: CameraMemberModel?, cameraName: String?) {
        videoPlayer().setOnScreenCameraName(camera, cameraName)
    }

    override fun setOnScreenDateTimeVisibility(camera: CameraMemberModel?, visibility: Int) {
        videoPlayer().setOnScreenDateTimeVisibility(camera, visibility)
    }

    override fun updateOnScreenDateTime(camera: CameraMemberModel?, timeMillis: Long) {
        videoPlayer().updateOnScreenDateTime(camera, timeMillis)
    }

    /**
     * Pages are not reordered by long press here.
     */
    override fun setReorderLongPressListener(camera: CameraMemberModel) = Unit

    override fun showCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) {
        // The presenter names the buttons; the layout decides which of its views they are.
        showHideCameraOverlayControls(buttons, true)
    }

    override fun hideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) {
        showHideCameraOverlayControls(buttons, false)
    }

    override fun showEnhanceButton(camera: CameraMemberModel?, enhanceable: Boolean, showPopup: Boolean, color: Int) {
        // The color is passed on as the enhanced-mode mask. The toggle is then enabled or disabled
        // to match enhanceable.
        updateEnhanceButton(enhanceable, color, showPopup)
        enableEnhanceToggle(enhanceable)
    }

    override fun showEnhanceProgressBar(camera: CameraMemberModel?, show: Boolean, change: Boolean) {
        // This two-argument call goes to the abstract overload, not back into this method.
        showEnhanceProgressBar(show, change)
    }

    override fun updateSeasonalDataLoading(loading: Boolean) {
        updateSeasonalDataLoadingUi(loading)
    }

    override fun updateStateOfChargeButton(troubleConditionResource: VideoDeviceTroubleConditionResource) {
        updateStateOfChargeButtonUi(troubleConditionResource)
    }

    override fun showSpeakerView(show: Boolean, enabled: Boolean) {
        showSpeakerViewUi(show, enabled)
    }

    override fun showSpeakerEnabled(enabled: Boolean) {
        showSpeakerEnabledUi(enabled)
    }

    /** Holders add their talk controls; once two-way audio is off, the page's external talk button goes too. */
    override fun showTwoWayAudioUi(show: Boolean) {
        // Showing two-way audio is left to the holder. Hiding it also hides the external talk
        // button, with no audio type.
        if (!show) showExternalTalkButton(false, null)
    }

    override fun talkbackAnnounceCamera(camera: CameraMemberModel?) {
        // A null camera announces nothing.
        camera?.let { itemView.announceForAccessibility(it.cameraDescription) }
    }

    override fun talkbackAnnouncePageNumberAndCamera(pageNumber: Int, pageCount: Int) {
        // Reads out the page number and page count through the string resource.
        itemView.announceForAccessibility(
            itemView.context.getString(R.string.accessibility_video_page_number, pageNumber, pageCount)
        )
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // Left to each layout's siren button.
        updateCameraSirenStateUi(camera, state)
    }

    override fun updatePrivacyModeOverlayState(model: CameraMemberModel?, state: PrivacyModeOverlayUiState) {
        // The player group draws the privacy overlay for that camera.
        videoPlayer().updatePrivacyModeOverlayState(model, state)
    }

    // SingleCameraControlsViewListener

    override fun fullscreenButtonClicked() = presenter.fullscreenButtonClicked()

    /**
     * Control presses go straight to the page's presenter.
     */
    override fun presetsButtonClicked() = presenter.presetsButtonClicked()

    override fun seasonalButtonClicked() = presenter.seasonalButtonClicked()

    override fun singleCameraClicked(cameraMember: CameraMemberModel) = presenter.singleCameraClicked(cameraMember)

    override fun recordedButtonClicked() = presenter.recordedButtonClicked()

    override fun recordNowButtonClicked() = presenter.recordNowButtonClicked()

    override fun onDeviceOverviewSettingsButtonClicked() = presenter.onDeviceOverviewSettingsButtonClicked()

    override fun stateOfChargeButtonClicked() = presenter.stateOfChargeButtonClicked()

    override fun onCameraSirenClicked(state: SirenUiState) = presenter.onCameraSirenClicked(state)

    override fun onCameraPrivacyModeOverlayButtonClicked(model: CameraMemberModel) =
        presenter.onCameraPrivacyModeOverlayButtonClicked(model)

    // TwoWayAudioViewEventListener

    override fun onSpeakerButtonClicked() = presenter.speakerButtonClicked()

    // LivePlayerViewEventListener

    override fun onMjpegSurfaceCreated(cameraMemberModel: CameraMemberModel) = presenter.mjpegSurfaceCreated(cameraMemberModel)

    /**
     * Surface lifecycle events for every protocol are forwarded for the camera they belong to.
     */
    override fun onMjpegSurfaceDestroyed(cameraMemberModel: CameraMemberModel) = presenter.mjpegSurfaceDestroyed(cameraMemberModel)

    override fun getVideoFrameStream(cameraMemberModel: CameraMemberModel): BlockingQueue<Bitmap> =
        presenter.getVideoFrameStream(cameraMemberModel)

    override fun onRtspSurfaceCreated(cameraMemberModel: CameraMemberModel) = presenter.rtspSurfaceCreated(cameraMemberModel)

    override fun onRtspSurfaceDestroyed(cameraMemberModel: CameraMemberModel) = presenter.rtspSurfaceDestroyed(cameraMemberModel)

    override fun onWebRTCSurfaceCreated(cameraMemberModel: CameraMemberModel) = presenter.onWebRTCSurfaceCreated(cameraMemberModel)

    override fun onWebRTCSurfaceDestroyed(cameraMemberModel: CameraMemberModel) = presenter.onWebRTCSurfaceDestroyed(cameraMemberModel)

    override fun onWebRTCSurfaceFirstFrameRendered(cameraMemberModel: CameraMemberModel) =
        presenter.onWebRTCSurfaceFirstFrameRendered(cameraMemberModel)

    override fun onSynchronousSurfaceCreated(cameraMemberModel: CameraMemberModel) =
        presenter.doorbellSynchronousSurfaceCreated(cameraMemberModel)

    override fun onSynchronousSurfaceDestroyed(cameraMemberModel: CameraMemberModel) =
        presenter.doorbellSynchronousSurfaceDestroyed(cameraMemberModel)

    override fun onOespSurfaceCreated(cameraMemberModel: CameraMemberModel) = presenter.oespSurfaceCreated(cameraMemberModel)

    override fun onOespSurfaceDestroyed(cameraMemberModel: CameraMemberModel) = presenter.oespSurfaceDestroyed(cameraMemberModel)

    override fun onFirstMjpegFrameConsumed(cameraMemberModel: CameraMemberModel) = presenter.onFirstMjpegFrameConsumed(cameraMemberModel)

    override fun onTroubleshootClicked(cameraMemberModel: CameraMemberModel) = presenter.onTroubleshootClicked(cameraMemberModel)

    /**
     * A retry restarts at this holder's position, with the page's sound default.
     */
    override fun onRetryClicked(cameraMemberModel: CameraMemberModel) =
        presenter.retryClicked(cameraMemberModel, bindingAdapterPosition, params.shouldPlaySoundByDefault)

    override fun isLivePlayerTouchEventRelevant(cameraMemberModel: CameraMemberModel): Boolean =
        presenter.isLivePlayerTouchEventRelevant(cameraMemberModel)

    override fun onLongPressed(cameraMemberModel: CameraMemberModel, longPressPositionX: Int, longPressPositionY: Int) =
        presenter.onLongPressed(cameraMemberModel, longPressPositionX, longPressPositionY)

    /**
     * A tap on the live player goes straight to the presenter, without the controls update that
     * onSingleTap makes.
     */
    override fun onLivePlayerSingleTap(cameraMemberModel: CameraMemberModel) = presenter.onSingleTap(this, cameraMemberModel)

    override fun onScaleChanged(cameraMemberModel: CameraMemberModel, scaleFactor: Float) =
        presenter.onScaleChanged(cameraMemberModel, scaleFactor > 1f)

    override fun onSynchronizedScaleOrPositionChanged(
        cameraMemberModel: CameraMemberModel,
        scaleFactor: Float,
        scaledXFocus: Float,
        scaledYFocus: Float
    ) = presenter.onSynchronizedScaleOrPositionChanged(this, cameraMemberModel, scaledXFocus, scaledYFocus, scaleFactor)

    override fun enhancedModeSurfaceCreated(cameraMemberModel: CameraMemberModel) =
        presenter.enhancedModeSurfaceCreated(this, cameraMemberModel)

    /**
     * Nothing is done when the enhance animation ends.
     */
    override fun onEnhanceAnimationEnd(cameraMemberModel: CameraMemberModel) = Unit

    /** A tap shows the camera's controls (those of a playing stream while it plays), then hands the tap on. */
    override fun onSingleTap(cameraMemberModel: CameraMemberModel) {
        // Controls visibility is updated before the tap is handed on, so the presenter sees the
        // controls already updated.
        presenter.updateCameraControlsVisibility(cameraMemberModel)
        presenter.onSingleTap(this, cameraMemberModel)
    }

    override fun onRestartButtonClicked(cameraMemberModel: CameraMemberModel) =
        presenter.playVideoButtonClicked(cameraMemberModel, bindingAdapterPosition, params.shouldPlaySoundByDefault)

    /**
     * Read from the page's parent presenter on every call.
     */
    override fun isInFullscreenMode(): Boolean = params.multipleLiveVideoPresenter.isFullscreen()

    override fun didLongPressForMVTUCamerasReorder(cameraMemberModel: CameraMemberModel) =
        presenter.didLongPressForMVTUCamerasReorder(cameraMemberModel)

    /**
     * The item view's current size, which is 0 by 0 before the view has been laid out.
     */
    override fun getGridCellSize(): Point = Point(itemView.width, itemView.height)

    override fun onPrivacyModeOverlayButtonClicked(cameraMemberModel: CameraMemberModel) =
        onCameraPrivacyModeOverlayButtonClicked(cameraMemberModel)

    // CameraStatusListener

    override fun onStatusChanged(cameraMemberModel: CameraMemberModel, cameraStatus: CameraStatus) = Unit

    private companion object {
        /**
         * The controls stay up 5 s after the timer was last scheduled.
         */
        const val CONTROLS_VISIBLE_MS = 5000L
    }
}
