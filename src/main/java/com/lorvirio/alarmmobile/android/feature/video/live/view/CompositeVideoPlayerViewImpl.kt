package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * The player of one camera in a [VideoPlayerGroupViewImpl] cell (plainest form): the picture (the
 * MJPEG frames the camera's presenter queues, or its preview), the camera's name, a status line and
 * a restart button. Native pictures (RTSP, WebRTC, OESP) are not drawn here: their surfaces are
 * announced so the stream's own code runs, and the status line follows the stream.
 */
class CompositeVideoPlayerViewImpl(
    context: Context,
    private val cameraMemberModel: CameraMemberModel,
    private val eventListener: CompositeVideoPlayerView.LivePlayerViewEventListener,
    private val cameraStatusListener: CompositeVideoPlayerView.CameraStatusListener?,
    private val config: CompositeVideoPlayerConfig
) : FrameLayout(context), CompositeVideoPlayerView {

    private val pictureView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val nameView = TextView(context).apply { setTextColor(ContextCompat.getColor(context, R.color.white)) }
    private val statusView = TextView(context).apply { setTextColor(ContextCompat.getColor(context, R.color.white)) }
    private val restartButton = Button(context).apply {
        setText(R.string.live_camera_play)
        visibility = View.GONE
    }

    private var gridPosition = 0
    private var cameraStatus = CameraStatus.NOT_DEFINED
    private var privacyOverlayVisible = false
    private var drawsFrames = false
    private var hasDrawnFrame = false
    private val frameHandler = Handler(Looper.getMainLooper())

    private val frameDrawer = object : Runnable {
        override fun run() {
            if (!drawsFrames) return
            eventListener.getVideoFrameStream(cameraMemberModel)?.poll()?.let { frame: Bitmap ->
                pictureView.setImageBitmap(frame)
                if (!hasDrawnFrame) {
                    hasDrawnFrame = true
                    setStatus(CameraStatus.PLAYING, R.string.live_camera_live)
                    eventListener.onFirstMjpegFrameConsumed(cameraMemberModel)
                }
            }
            frameHandler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        addView(pictureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(statusView)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        addView(restartButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        nameView.text = cameraMemberModel.cameraDescription
        restartButton.setOnClickListener { eventListener.onRestartButtonClicked(cameraMemberModel) }
        setOnClickListener { eventListener.onSingleTap(cameraMemberModel) }
        setOnLongClickListener {
            eventListener.onLongPressed(cameraMemberModel, width / 2, height / 2)
            true
        }
    }

    fun setGridPosition(position: Int) {
        gridPosition = position
    }

    fun getGridPosition(): Int = gridPosition

    override fun onCellWeightChanged(isEnlarged: Boolean) = Unit

    override fun setLivePlayerViewEventListener(viewEventListener: CompositeVideoPlayerView.LivePlayerViewEventListener?) = Unit

    override fun setVideoBackgroundColor(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    override fun showLiveVideoPlayer(cameraMemberModel: CameraMemberModel?, isVisible: Boolean) {
        pictureView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun showUnableToConnect(cameraMemberModel: CameraMemberModel?) {
        stopDrawing()
        setStatus(CameraStatus.OFFLINE, R.string.live_camera_unable_to_connect)
    }

    override fun showCellDataLimitHasBeenReached(cameraMemberModel: CameraMemberModel?, message: String?) {
        statusView.text = message
    }

    override fun clearVideoSurface() {
        stopDrawing()
        pictureView.setImageDrawable(null)
    }

    override fun showNotEnabled(cameraMemberModel: CameraMemberModel?) {
        setStatus(CameraStatus.OFFLINE, R.string.live_camera_not_enabled)
    }

    override fun showIncompatibleDeviceResolution(cameraMemberModel: CameraMemberModel?) {
        setStatus(CameraStatus.OFFLINE, R.string.live_camera_incompatible_resolution)
    }

    override fun showNotSupported(cameraMemberModel: CameraMemberModel?, resId: Int, isDialogVisible: Boolean) {
        statusView.setText(resId)
    }

    override fun updateOnScreenDateTime(cameraMemberModel: CameraMemberModel?, timestamp: Long?) = Unit

    override fun setOnScreenDateTimeVisibility(cameraMemberModel: CameraMemberModel?, visibility: Int) = Unit

    override fun setOnScreenCameraName(cameraMemberModel: CameraMemberModel?, name: String?) {
        nameView.text = name
    }

    override fun setPopupMessageText(cameraMemberModel: CameraMemberModel?, resId: Int) {
        statusView.setText(resId)
    }

    override fun showPopupMessage(cameraMemberModel: CameraMemberModel?, isPopupVisible: Boolean) {
        statusView.visibility = if (isPopupVisible) View.VISIBLE else View.GONE
    }

    override fun createVideoView(
        cameraMemberModel: CameraMemberModel,
        streamProtocolEnum: StreamProtocolEnum,
        isAudioAvailable: Boolean,
        isAudioEnabled: Boolean
    ) {
        when (streamProtocolEnum) {
            StreamProtocolEnum.MJPEG -> {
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
        pictureView.scaleType = if (scale == AspectRatioViewDelegate.ScaleType.CENTER_CROP) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun updateAspectRatio(cameraMemberModel: CameraMemberModel?, ratio: Float) = Unit

    /** No native picture is drawn here. */
    override fun getRtspSurface(cameraMemberModel: CameraMemberModel?): Surface? = null

    override fun getWebRTCVideoSink(cameraMemberModel: CameraMemberModel?): VideoSink = VideoSink { }

    override fun getWebRTCSurfaceRenderer(cameraMemberModel: CameraMemberModel?): EglBase = EglBase.create()

    override fun clearPreviewImage(cameraMemberModel: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?) {
        if (!drawsFrames) pictureView.setImageDrawable(null)
    }

    override fun updateRestartLayoutState(cameraMemberModel: CameraMemberModel?, restartLayoutState: RestartLayoutState?) {
        restartButton.visibility = when (restartLayoutState) {
            RestartLayoutState.NotStarted, RestartLayoutState.Stopped -> View.VISIBLE
            else -> View.GONE
        }
        when (restartLayoutState) {
            RestartLayoutState.Loading -> setStatus(CameraStatus.LOADING, R.string.live_camera_connecting)
            RestartLayoutState.Stopped -> {
                stopDrawing()
                setStatus(CameraStatus.TIMED_OUT, null)
            }
            else -> Unit
        }
    }

    override fun getPreviewImageView(cameraMemberModel: CameraMemberModel?): ImageView = pictureView

    override fun showEnhancedModeView(cameraMemberModel: CameraMemberModel?, quality: Int) = Unit

    override fun createEnhancedModeSurface(cameraMemberModel: CameraMemberModel) {
        eventListener.enhancedModeSurfaceCreated(cameraMemberModel)
    }

    override fun getEnhancedModeSurface(cameraMemberModel: CameraMemberModel?): Surface? = null

    override fun shouldPerformEnhanceAnimation(cameraMemberModel: CameraMemberModel?): Boolean = false

    override fun blockGesturesOnVideoPlayer(cameraMemberModel: CameraMemberModel?, blockGestures: Boolean) {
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
        privacyOverlayVisible = state is PrivacyModeOverlayUiState.Visible
        if (privacyOverlayVisible) {
            stopDrawing()
            setStatus(CameraStatus.PRIVACY_MODE, R.string.camera_privacy_mode_on)
        }
    }

    override fun isAnyOverlayVisible(cameraMemberModel: CameraMemberModel?): Boolean =
        privacyOverlayVisible || restartButton.visibility == View.VISIBLE

    override fun onDetachedFromWindow() {
        stopDrawing()
        super.onDetachedFromWindow()
    }

    private fun stopDrawing() {
        if (drawsFrames) {
            drawsFrames = false
            frameHandler.removeCallbacks(frameDrawer)
            eventListener.onMjpegSurfaceDestroyed(cameraMemberModel)
        }
    }

    private fun setStatus(status: CameraStatus, textId: Int?) {
        if (textId != null) statusView.setText(textId)
        if (status != cameraStatus) {
            cameraStatus = status
            cameraStatusListener?.onStatusChanged(cameraMemberModel, status)
        }
    }

    companion object {
        private const val FRAME_INTERVAL_MS = 100L
    }
}
