package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoClient
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * The live video of one camera, full screen (plainest form: the camera's name, its status, a play
 * button and the picture). The camera list comes from the live cameras presenter, limited to the
 * camera of "EXTRA_DEVICE_ID"; the camera's stream is driven by its own live video presenter, for
 * which this screen is the camera's view.
 */
class FullscreenLiveCameraFragment :
    AlarmMvpFragment<MultipleLiveVideoClient, MultipleLiveVideoView, MultipleLiveVideoPresenter>(R.layout.fullscreen_live_camera_fragment),
    MultipleLiveVideoView, LiveVideoView {

    private var nameView: TextView? = null
    private var statusView: TextView? = null
    private var playButton: Button? = null
    private var frameView: ImageView? = null

    private var camera: CameraMemberModel? = null
    private var livePresenter: LiveVideoPresenter? = null
    private var drawsFrames = false
    private var hasDrawnFrame = false
    private val frameHandler = Handler(Looper.getMainLooper())

    /** Draws the MJPEG frames the camera's presenter queues, as they come. */
    private val frameDrawer = object : Runnable {
        override fun run() {
            val camera = camera ?: return
            val presenter = livePresenter ?: return
            if (!drawsFrames) return
            presenter.getVideoFrameStream(camera).poll()?.let { frame ->
                frameView?.setImageBitmap(frame)
                if (!hasDrawnFrame) {
                    hasDrawnFrame = true
                    presenter.onFirstMjpegFrameConsumed(camera)
                }
            }
            frameHandler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    override fun createPresenter(): MultipleLiveVideoPresenter {
        val presenter = MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), TAG)
        presenter.setDeviceId(arguments?.getInt(EXTRA_DEVICE_ID, NO_DEVICE) ?: NO_DEVICE)
        presenter.setLimitToOneCamera(arguments?.getBoolean(LIMIT_TO_ONE_CAMERA, false) ?: false)
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameView = view.findViewById(R.id.live_camera_name)
        statusView = view.findViewById(R.id.live_camera_status)
        playButton = view.findViewById(R.id.live_camera_play)
        frameView = view.findViewById(R.id.live_camera_frame)
        playButton?.setOnClickListener {
            camera?.let { livePresenter?.playVideoButtonClicked(it, 0, false) }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        drawsFrames = false
        frameHandler.removeCallbacks(frameDrawer)
        livePresenter?.onDestroy()
        livePresenter = null
        super.onDestroyView()
    }

    override fun showCameras(cameras: List<CameraGroupModel>) {
        val first = cameras.flatMap { it.getAllMembers() }.firstOrNull() ?: return
        if (first == camera && livePresenter != null) return
        camera = first
        val liveVideoPresenter = livePresenter ?: LiveVideoPresenterImpl(
            presenter,
            alarmApplication,
            GoogleSignInManager,
            false,
            Debouncer(UiThreadHandler(), object : Debouncer.DebouncerListener<CameraMemberModel> {
                override fun onDebounced(value: CameraMemberModel) = Unit
                override fun onDebounceValueScheduled(value: CameraMemberModel) = Unit
            }, CONTROLS_VISIBLE_MS),
            PersistentStreamPlayer(),
            UiThreadHandler(),
            StatsDependencyProviderImpl(object : MobileStreamLogUploadManager {}, object : StreamLogManagerListener {
                override fun onStreamLogCompleted(streamData: StreamData) = Unit
            })
        ).also { livePresenter = it }
        liveVideoPresenter.onBindViewHolder(this, first, null as CameraPreviewOptimization?)
    }

    override fun showErrorMessage(stringId: Int) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun getSpinnerIsOpenState(): Boolean = false

    // The camera's view

    override val twoWayAudioMicPermissionCode: Int = REQUEST_CODE_MICROPHONE_PERMISSION

    override fun getNumberOfCamerasInGrid(): Int = 1

    override fun createVideoView(camera: CameraMemberModel, streamProtocol: StreamProtocolEnum, supportsEnhancedMode: Boolean) {
        val presenter = livePresenter ?: return
        when (streamProtocol) {
            StreamProtocolEnum.MJPEG -> {
                drawsFrames = true
                hasDrawnFrame = false
                presenter.mjpegSurfaceCreated(camera)
                frameHandler.post(frameDrawer)
            }
            StreamProtocolEnum.WEBRTC -> presenter.onWebRTCSurfaceCreated(camera)
            StreamProtocolEnum.OESP -> presenter.oespSurfaceCreated(camera)
            else -> presenter.rtspSurfaceCreated(camera)
        }
    }

    override fun detachSurfaceView() {
        drawsFrames = false
        frameHandler.removeCallbacks(frameDrawer)
    }

    override fun setScaleType(camera: CameraMemberModel, scaleType: AspectRatioViewDelegate.ScaleType) {
        frameView?.scaleType = if (scaleType == AspectRatioViewDelegate.ScaleType.CENTER_CROP) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
    }

    /** This screen draws no native (RTSP, WebRTC) picture. */
    override fun getRtspSurface(camera: CameraMemberModel?): Surface? = null

    override fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink = VideoSink { }

    override fun updateAspectRatio(camera: CameraMemberModel?, aspectRatio: Float) = Unit

    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    override fun getWebRTCSurfaceRenderer(camera: CameraMemberModel): EglBase = EglBase.create()

    override fun createEnhancedModeSurface(camera: CameraMemberModel) = Unit

    override fun getEnhancedModeSurface(camera: CameraMemberModel?): Surface? = null

    override fun showCameraDefaultPreviewImage(camera: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?) {
        frameView?.setImageDrawable(null)
    }

    override fun showCameraPreviewImage(camera: CameraMemberModel?, imageUrl: ImageUrl, multipleLiveVideoView: MultipleLiveVideoView) = Unit

    override fun showLiveViewPlayer(camera: CameraMemberModel?, show: Boolean) {
        if (show) showStatus(R.string.live_camera_live)
    }

    override fun stopVideoPage(camera: CameraMemberModel?) {
        detachSurfaceView()
    }

    override fun setRestartLayoutState(camera: CameraMemberModel?, state: RestartLayoutState) {
        playButton?.visibility = if (state == RestartLayoutState.NotStarted || state == RestartLayoutState.Stopped) View.VISIBLE else View.GONE
        if (state == RestartLayoutState.Loading) showStatus(R.string.live_camera_connecting)
    }

    override fun showPlayAllButton(show: Boolean) = Unit

    override fun showNoStreamingPermissionsText(camera: CameraMemberModel?) {
        showStatus(R.string.streaming_insufficient_permissions)
    }

    override fun showNotEnabled(camera: CameraMemberModel?) {
        showStatus(R.string.live_camera_not_enabled)
    }

    override fun showUnableToConnect(camera: CameraMemberModel?) {
        showStatus(R.string.live_camera_unable_to_connect)
    }

    override fun showIncompatibleDeviceResolution(camera: CameraMemberModel?) {
        showStatus(R.string.live_camera_incompatible_resolution)
    }

    override fun showCellDataLimitHasBeenReached(camera: CameraMemberModel, message: String?) {
        statusView?.text = message
    }

    override fun showStreamType(camera: CameraMemberModel?, streamType: String?, show: Boolean) = Unit

    override fun setPopupMessageText(camera: CameraMemberModel?, textId: Int) = Unit

    override fun showPopupMessage(camera: CameraMemberModel?, show: Boolean) = Unit

    override fun updateCameraNameOverlay(show: Boolean, cameraName: String?) {
        nameView?.text = cameraName
    }

    override fun setOnScreenCameraName(camera: CameraMemberModel?, cameraName: String?) {
        nameView?.text = cameraName
    }

    override fun setOnScreenDateTimeVisibility(camera: CameraMemberModel?, visibility: Int) = Unit
    override fun updateOnScreenDateTime(camera: CameraMemberModel?, timeMillis: Long) = Unit
    override fun setReorderLongPressListener(camera: CameraMemberModel) = Unit
    override fun showCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) = Unit
    override fun hideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) = Unit
    override fun showEnhanceButton(camera: CameraMemberModel?, enhanceable: Boolean, showPopup: Boolean, color: Int) = Unit
    override fun showEnhanceProgressBar(camera: CameraMemberModel?, show: Boolean, change: Boolean) = Unit
    override fun updateSeasonalDataLoading(loading: Boolean) = Unit
    override fun updateStateOfChargeButton(troubleConditionResource: VideoDeviceTroubleConditionResource) = Unit
    override fun showSystemActions(state: SystemActionsState) = Unit
    override fun hideSystemActions() = Unit
    override fun showTwoWayAudioUi(show: Boolean) = Unit
    override fun updateTwoWayAudioType(audioType: TwoWayAudioType) = Unit
    override fun showSpeakerView(show: Boolean, enabled: Boolean) = Unit
    override fun showSpeakerEnabled(enabled: Boolean) = Unit
    override fun showMicrophoneView(show: Boolean) = Unit
    override fun showMicrophoneEnabled(show: Boolean, enabled: Boolean) = Unit
    override fun resetFullDuplexUIState() = Unit
    override fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState) = Unit
    override fun talkbackAnnounceCamera(camera: CameraMemberModel?) = Unit
    override fun talkbackAnnouncePageNumberAndCamera(pageNumber: Int, pageCount: Int) = Unit
    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) = Unit
    override fun updateCameraLightState(camera: CameraMemberModel?, state: CameraLightUiState) = Unit
    override fun updatePrivacyModeButtonState(model: CameraMemberModel, state: PrivacyModeButtonUiState) = Unit

    override fun updatePrivacyModeOverlayState(model: CameraMemberModel?, state: PrivacyModeOverlayUiState) {
        if (state is PrivacyModeOverlayUiState.Visible) showStatus(R.string.camera_privacy_mode_on)
    }

    private fun showStatus(stringId: Int) {
        statusView?.setText(stringId)
    }

    companion object {
        private const val TAG = "FullscreenLiveCameraFragment"
        private const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        private const val LIMIT_TO_ONE_CAMERA = "LIMIT_TO_ONE_CAMERA"
        private const val NO_DEVICE = -1
        private const val FRAME_INTERVAL_MS = 100L
        private const val CONTROLS_VISIBLE_MS = 5000L
        private const val REQUEST_CODE_MICROPHONE_PERMISSION = 7000

        @JvmStatic
        fun newInstance(bundle: Bundle?): FullscreenLiveCameraFragment =
            FullscreenLiveCameraFragment().apply { arguments = bundle }

        @JvmStatic
        fun newInstanceFromShortcut(bundle: Bundle?): FullscreenLiveCameraFragment = newInstance(bundle)
    }
}
