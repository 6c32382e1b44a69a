/*
 * createVideoView chooses the path by protocol. For MJPEG it starts a main-thread loop that takes
 * one bitmap from the listener's frame stream every 100 ms, marks the camera PLAYING on the first
 * one and reports it. stopDrawing ends that loop and reports the MJPEG surface destroyed; it is
 * called from every path that takes the camera offline, stopped, into privacy mode or off the
 * window. Status changes go through setStatus, which tells the status listener only when the
 * status really changes. dispatchTouchEvent feeds every touch to the pinch detector and records
 * where the finger went down, for the long press.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.binding.LiveVideoOverlayWrapper
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * The player of one camera in a [VideoPlayerGroupViewImpl] cell (plainest form): the picture (the
 * MJPEG frames the camera's presenter queues, or its preview), the camera's name, and over them a
 * [LiveVideoOverlayWrapper] (restart, troubleshoot, privacy-mode and error overlays). Native pictures
 * (RTSP, WebRTC, OESP) are not drawn here: their surfaces are announced so the stream's own code runs,
 * and the overlays follow the stream.
 */
class CompositeVideoPlayerViewImpl(
    context: Context,
    private val cameraMemberModel: CameraMemberModel,
    private val eventListener: CompositeVideoPlayerView.LivePlayerViewEventListener,
    private val cameraStatusListener: CompositeVideoPlayerView.CameraStatusListener?,
    private val config: CompositeVideoPlayerConfig
) : FrameLayout(context), CompositeVideoPlayerView {

    /**
     * The pivot at the top-left corner makes scaling grow from the origin, which the translation
     * math in onScale depends on (screen point = picture point * scale + translation).
     */
    private val pictureView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        pivotX = 0f
        pivotY = 0f
    }
    private val nameView = TextView(context).apply { setTextColor(ContextCompat.getColor(context, R.color.white)) }

    /**
     * Only stored here and handed back by getGridPosition; the owner sets it.
     */
    private var gridPosition = 0
    /**
     * Starts as NOT_DEFINED, so the first real status is always reported to the status listener.
     */
    private var cameraStatus = CameraStatus.NOT_DEFINED
    /**
     * True only between an MJPEG createVideoView and stopDrawing; it ends the frame loop and stops
     * clearPreviewImage from wiping live frames.
     */
    private var drawsFrames = false
    /**
     * Reset on each MJPEG start, so the first frame of every stream is reported once.
     */
    private var hasDrawnFrame = false
    /**
     * Posts to the main looper, so the ImageView is only touched on the UI thread.
     */
    private val frameHandler = Handler(Looper.getMainLooper())

    private val frameDrawer = object : Runnable {
        override fun run() {
            // Checked on each tick, so once drawing has stopped the loop does not post itself
            // again.
            if (!drawsFrames) return
            // When there is no stream or no queued frame, nothing is drawn on this tick and the
            // loop waits for the next one.
            eventListener.getVideoFrameStream(cameraMemberModel)?.poll()?.let { frame: Bitmap ->
                pictureView.setImageBitmap(frame)
                if (!hasDrawnFrame) {
                    hasDrawnFrame = true
                    setStatus(CameraStatus.PLAYING)
                    eventListener.onFirstMjpegFrameConsumed(cameraMemberModel)
                }
            }
            // With one frame taken per 100 ms tick, at most ten frames a second are shown.
            frameHandler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        // The picture is added before the name, so the name is drawn over the picture.
        addView(pictureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        nameView.text = cameraMemberModel.cameraDescription
        setOnClickListener { eventListener.onSingleTap(cameraMemberModel) }
        // A long press where the owner takes touches centres the camera on the pressed point, in percent of the picture.
        setOnLongClickListener {
            // The long click is consumed only when the owner takes the touch; otherwise false lets
            // it pass on.
            val relevant = eventListener.isLivePlayerTouchEventRelevant(cameraMemberModel)
            // Example: a press at (300, 150) on a 600 x 300 player is reported as (50, 50).
            if (relevant) eventListener.onLongPressed(cameraMemberModel, (touchX * 100 / width).toInt(), (touchY * 100 / height).toInt())
            relevant
        }
    }

    /** Where the last touch went down. */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * A pinch scales the picture (never below its fitted size) about the fingers' focus, and reports
     * the scale and the point of the unscaled picture under the focus.
     */
    private val pinchDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Undoes the current translation and scale to find the picture point under the
            // fingers; at scale 2 with translation -100, focus 300 gives (300 + 100) / 2 = 200.
            val focusX = (detector.focusX - pictureView.translationX) / pictureView.scaleX
            val focusY = (detector.focusY - pictureView.translationY) / pictureView.scaleY
            // Example: at scale 1.2 a pinch factor of 0.5 would give 0.6, which is raised to 1.
            val scale = (pictureView.scaleX * detector.scaleFactor).coerceAtLeast(1f)
            pictureView.scaleX = scale
            pictureView.scaleY = scale
            // Keeps that point under the fingers; zooming point 200 to scale 3 at focus 300 gives
            // 300 - 600 = -300. At scale 1 the offset resets, so the fitted picture snaps back
            // into place.
            pictureView.translationX = if (scale == 1f) 0f else detector.focusX - focusX * scale
            pictureView.translationY = if (scale == 1f) 0f else detector.focusY - focusY * scale
            eventListener.onScaleChanged(cameraMemberModel, scale)
            eventListener.onSynchronizedScaleOrPositionChanged(cameraMemberModel, scale, focusX, focusY)
            // Returning true marks the event as handled, so the next scaleFactor is measured from
            // this event.
            return true
        }
    })

    /**
     * The pinch detector and the touch-down point are handled before normal dispatch, so taps and
     * long presses keep working during a pinch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchX = event.x
            touchY = event.y
        }
        pinchDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /** Added after the picture and name, so it lies over them. */
    private val overlay = LiveVideoOverlayWrapper(this, object : LiveVideoOverlayWrapper.OnClickListener {
        override fun onRestartClicked() = eventListener.onRestartButtonClicked(cameraMemberModel)
        override fun onRetryClicked() = eventListener.onRetryClicked(cameraMemberModel)
        override fun onTroubleshootClicked() = eventListener.onTroubleshootClicked(cameraMemberModel)
        override fun onTroubleshootOverlayClicked() = eventListener.onSingleTap(cameraMemberModel)
        // The troubleshoot overlay has no touch point of its own, so a long press there is
        // reported at the centre of the picture (50, 50).
        override fun onTroubleshootOverlayLongClicked() = eventListener.onLongPressed(cameraMemberModel, 50, 50)
        override fun onPrivacyModeOverlayButtonClicked() = eventListener.onPrivacyModeOverlayButtonClicked(cameraMemberModel)
        override fun onPrivacyModeOverlayClicked() = eventListener.onSingleTap(cameraMemberModel)
    }, LiveVideoWrapperConfig(config.isMVTUComboPlayer, config.isCompact, cameraMemberModel.cameraDescription))

    fun setGridPosition(position: Int) {
        gridPosition = position
    }

    fun getGridPosition(): Int = gridPosition

    override fun onCellWeightChanged(isEnlarged: Boolean) = Unit

    /**
     * The listener is fixed at construction; this setter changes nothing.
     */
    override fun setLivePlayerViewEventListener(viewEventListener: CompositeVideoPlayerView.LivePlayerViewEventListener?) = Unit

    override fun setVideoBackgroundColor(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    override fun showLiveVideoPlayer(cameraMemberModel: CameraMemberModel?, isVisible: Boolean) {
        // INVISIBLE keeps the picture's space in the layout while hiding it.
        pictureView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Stops any MJPEG loop first, so no frame can set the status back to PLAYING after it has gone
     * OFFLINE.
     */
    override fun showUnableToConnect(cameraMemberModel: CameraMemberModel?) {
        stopDrawing()
        setStatus(CameraStatus.OFFLINE)
        // In the compact layout the retry and troubleshoot buttons are stacked vertically.
        overlay.showTroubleshootLayout(TroubleshootLayoutConfig(areButtonsVertical = config.isCompact))
    }

    override fun showCellDataLimitHasBeenReached(cameraMemberModel: CameraMemberModel?, message: String?) {
        // Only the overlay changes here: the status and any MJPEG loop are left as they are.
        overlay.showTroubleshootLayoutAndHideButtons(message.orEmpty())
    }

    override fun clearVideoSurface() {
        stopDrawing()
        pictureView.setImageDrawable(null)
    }

    override fun showNotEnabled(cameraMemberModel: CameraMemberModel?) {
        setStatus(CameraStatus.OFFLINE)
        overlay.showErrorMessage(R.string.live_camera_not_enabled, true)
    }

    override fun showIncompatibleDeviceResolution(cameraMemberModel: CameraMemberModel?) {
        setStatus(CameraStatus.OFFLINE)
        overlay.showErrorMessage(R.string.live_camera_incompatible_resolution, true)
    }

    /**
     * Unlike showNotEnabled, this leaves the camera status unchanged.
     */
    override fun showNotSupported(cameraMemberModel: CameraMemberModel?, resId: Int, isDialogVisible: Boolean) {
        overlay.showErrorMessage(resId, true)
    }

    override fun updateOnScreenDateTime(cameraMemberModel: CameraMemberModel?, timestamp: Long?) = Unit

    override fun setOnScreenDateTimeVisibility(cameraMemberModel: CameraMemberModel?, visibility: Int) = Unit

    override fun setOnScreenCameraName(cameraMemberModel: CameraMemberModel?, name: String?) {
        nameView.text = name
    }

    override fun setPopupMessageText(cameraMemberModel: CameraMemberModel?, resId: Int) {
        overlay.setVideOverlayPopupMessageText(resId)
    }

    override fun showPopupMessage(cameraMemberModel: CameraMemberModel?, isPopupVisible: Boolean) {
        overlay.setVideoOverlayPopupMessageVisibility(isPopupVisible)
    }

    /**
     * Only MJPEG is drawn by this view; every other protocol just reports its surface, and any
     * protocol not listed falls to the RTSP callback.
     */
    override fun createVideoView(
        cameraMemberModel: CameraMemberModel,
        streamProtocolEnum: StreamProtocolEnum,
        isAudioAvailable: Boolean,
        isAudioEnabled: Boolean
    ) {
        when (streamProtocolEnum) {
            StreamProtocolEnum.MJPEG -> {
                // The flags are set before the listener is told and before the first post, so the
                // first tick already draws and detects the first frame.
                drawsFrames = true
                hasDrawnFrame = false
                eventListener.onMjpegSurfaceCreated(cameraMemberModel)
                frameHandler.post(frameDrawer)
            }
            StreamProtocolEnum.WEBRTC -> eventListener.onWebRTCSurfaceCreated(cameraMemberModel)
            StreamProtocolEnum.OESP -> eventListener.onOespSurfaceCreated(cameraMemberModel)
            else -> eventListener.onRtspSurfaceCreated(cameraMemberModel)
        }
    }

    override fun setScaleType(cameraMemberModel: CameraMemberModel?, scale: AspectRatioViewDelegate.ScaleType?) {
        // Only CENTER_CROP is passed through; null or any other value fits the picture.
        pictureView.scaleType = if (scale == AspectRatioViewDelegate.ScaleType.CENTER_CROP) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun updateAspectRatio(cameraMemberModel: CameraMemberModel?, ratio: Float) = Unit

    /** No native picture is drawn here. */
    override fun getRtspSurface(cameraMemberModel: CameraMemberModel?): Surface? = null

    /**
     * A sink that drops every frame it is given.
     */
    override fun getWebRTCVideoSink(cameraMemberModel: CameraMemberModel?): VideoSink = VideoSink { }

    override fun getWebRTCSurfaceRenderer(cameraMemberModel: CameraMemberModel?): EglBase = EglBase.create()

    override fun clearPreviewImage(cameraMemberModel: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?) {
        // While MJPEG frames are drawn, the live picture is kept and not cleared.
        if (!drawsFrames) pictureView.setImageDrawable(null)
    }

    override fun updateRestartLayoutState(cameraMemberModel: CameraMemberModel?, restartLayoutState: RestartLayoutState?) {
        // A null state returns before anything changes. Loading and Stopped also update the
        // status, and Stopped ends the frame loop; other states only change the overlay.
        overlay.updateRestartLayout(restartLayoutState ?: return)
        when (restartLayoutState) {
            RestartLayoutState.Loading -> setStatus(CameraStatus.LOADING)
            RestartLayoutState.Stopped -> {
                stopDrawing()
                setStatus(CameraStatus.TIMED_OUT)
            }
            else -> Unit
        }
    }

    /**
     * The preview is shown in the same ImageView that MJPEG frames are drawn into.
     */
    override fun getPreviewImageView(cameraMemberModel: CameraMemberModel?): ImageView = pictureView

    override fun showEnhancedModeView(cameraMemberModel: CameraMemberModel?, quality: Int) = Unit

    override fun createEnhancedModeSurface(cameraMemberModel: CameraMemberModel) {
        eventListener.enhancedModeSurfaceCreated(cameraMemberModel)
    }

    override fun getEnhancedModeSurface(cameraMemberModel: CameraMemberModel?): Surface? = null

    override fun shouldPerformEnhanceAnimation(cameraMemberModel: CameraMemberModel?): Boolean = false

    override fun blockGesturesOnVideoPlayer(cameraMemberModel: CameraMemberModel?, blockGestures: Boolean) {
        // This turns off only taps and long presses; dispatchTouchEvent still feeds the pinch
        // detector.
        isClickable = !blockGestures
        isLongClickable = !blockGestures
    }

    /** A single player has no grid of its own. */
    override fun switchToGridView(
        config: CompositeVideoPlayerConfig?,
        cameraGroupModel: CameraGroupModel?,
        cameraStatusListener: CompositeVideoPlayerView.CameraStatusListener?
    ) = Unit

    override fun showStreamType(model: CameraMemberModel?, streamType: String?, shouldBeVisible: Boolean) = Unit

    override fun getCameraStatus(model: CameraMemberModel?): CameraStatus = cameraStatus

    override fun showHideSirenOverlay(model: CameraMemberModel?, hide: Boolean, force: Boolean) = Unit

    override fun updatePrivacyModeOverlayState(cameraMemberModel: CameraMemberModel?, state: PrivacyModeOverlayUiState?) {
        // A null state changes nothing. Only Visible stops drawing and sets PRIVACY_MODE; other
        // states leave the status as it was.
        overlay.setPrivacyModeOverlayState(state ?: return)
        if (state is PrivacyModeOverlayUiState.Visible) {
            stopDrawing()
            setStatus(CameraStatus.PRIVACY_MODE)
        }
    }

    override fun isAnyOverlayVisible(cameraMemberModel: CameraMemberModel?): Boolean = overlay.isAnyOverlayVisible()

    override fun onDetachedFromWindow() {
        // Stops the loop so no frame runs are left posted once the view has left the window.
        stopDrawing()
        super.onDetachedFromWindow()
    }

    private fun stopDrawing() {
        // The guard makes repeated calls harmless and reports onMjpegSurfaceDestroyed once for
        // each MJPEG start.
        if (drawsFrames) {
            drawsFrames = false
            frameHandler.removeCallbacks(frameDrawer)
            eventListener.onMjpegSurfaceDestroyed(cameraMemberModel)
        }
    }

    private fun setStatus(status: CameraStatus) {
        if (status != cameraStatus) {
            cameraStatus = status
            cameraStatusListener?.onStatusChanged(cameraMemberModel, status)
        }
    }

    companion object {
        /**
         * The delay between frame polls.
         */
        private const val FRAME_INTERVAL_MS = 100L
    }
}
