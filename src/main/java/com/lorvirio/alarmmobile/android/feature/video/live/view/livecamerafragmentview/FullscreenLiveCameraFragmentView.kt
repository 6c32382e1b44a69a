/*
 * Shows a single camera's live stream and takes the camera list from the live cameras presenter.
 * onViewCreated wires the buttons and attaches this view to that presenter. Its showCameras picks
 * the first camera and builds one LiveVideoPresenterImpl, which then calls back into the
 * LiveVideoView half of this class. Only MJPEG pictures are drawn: a main-looper Runnable polls
 * the presenter's frame queue into the ImageView every FRAME_INTERVAL_MS. RTSP, WebRTC and OESP
 * get only their surface-created calls, a null surface and a sink that drops frames. onDestroyView
 * stops the frame loop before it destroys the camera's presenter and detaches from the live
 * cameras presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.DeviceListDialogProvider
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * The live video of one camera, full screen, in the views of [viewBindingAdapter] (plainest form:
 * the camera's name, its status, the picture, and its play, light, system actions, speaker and
 * talk buttons). The screen that owns the views
 * hands its lifecycle on (onViewCreated, onStop, onDestroyView); this view drives the live cameras
 * presenter with it. The camera list comes from that presenter; the camera's stream is driven by
 * its own live video presenter, for which this is the camera's view.
 * [sessionAlive] is taken as the screens pass it; nothing in the tree says what it changes.
 */
open class FullscreenLiveCameraFragmentView(
    private val viewBindingAdapter: LiveCameraFragmentBindingAdapter,
    multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    private val liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
    private val alarmApplication: AlarmApplication,
    sessionAlive: Boolean
) : MultipleLiveVideoView, LiveVideoView {

    /**
     * Open to subclasses. This view attaches to it in onViewCreated and detaches in onDestroyView,
     * so its calls only reach this view between those two.
     */
    protected val presenter: MultipleLiveVideoPresenter = multipleLiveVideoPresenter

    /** What the live cameras presenter reports to the camera's presenter about this view. */
    open val isFullscreen: Boolean = true

    /**
     * The live video pages on screen. This view shows its one camera in its own views rather
     * than in pages, so there are none.
     */
    protected val visibleViewHolders: List<BaseVideoPageViewHolder> = emptyList()

    /**
     * The camera shown: the first member found by showCameras, null until then. While it is null
     * the play button and the frame drawer do nothing.
     */
    private var camera: CameraMemberModel? = null
    /**
     * Built on the first showCameras that finds a camera and reused for later cameras. Set to null
     * in onDestroyView, so a later showCameras builds a fresh one.
     */
    var livePresenter: LiveVideoPresenter? = null
        private set
    /**
     * True from an MJPEG createVideoView until detachSurfaceView. The frame drawer stops
     * rescheduling itself once it reads false.
     */
    private var drawsFrames = false
    /**
     * Reset for each new MJPEG surface, so onFirstMjpegFrameConsumed is reported once per stream
     * start rather than once per frame.
     */
    private var hasDrawnFrame = false
    /**
     * Mirrors the last SystemActionsState shown. It decides whether a press on the system-actions
     * button asks the presenter to open or to close the popup.
     */
    private var systemActionsExpanded = false
    /**
     * Posts to the main looper, so frames are set on the ImageView from the UI thread.
     * detachSurfaceView removes the pending drawer from this same handler.
     */
    private val frameHandler = Handler(Looper.getMainLooper())

    /** The speaker and talk buttons' presses go to the camera's presenter; a talk without the microphone asks for it. */
    private val twoWayAudioListener = object : TwoWayAudioView.TwoWayAudioViewEventListener {
        // Does nothing before showCameras has built the camera's presenter, or after
        // onDestroyView.
        override fun onSpeakerButtonClicked() {
            livePresenter?.speakerButtonClicked()
        }

        override fun onPushToTalkButtonPushed(pushed: Boolean) {
            // With the microphone granted, both press and release reach the presenter. Without it,
            // only a press (pushed true) asks for permission, so letting go does not ask a second
            // time.
            if (livePresenter?.hasMicrophonePermission() == true) livePresenter?.pttButtonPushed(pushed) else if (pushed) requestMicrophonePermissionWithRationale()
        }

        override fun onFullDuplexButtonClicked() {
            // A full-duplex press without the microphone asks for it instead. The press is not
            // kept, so it must be repeated once permission is granted.
            if (livePresenter?.hasMicrophonePermission() == true) livePresenter?.fullDuplexButtonClicked() else requestMicrophonePermissionWithRationale()
        }

        override fun requestMicrophonePermissionWithRationale() {
            // The presenter decides how to ask. It comes back through
            // requestRecordAudioPermission, and the answer goes through
            // onRequestPermissionsResult.
            livePresenter?.requestMicrophonePermissionWithRationale()
        }

        // This view shows no external OpenEye talk state, so the call is ignored.
        override fun updateExternalOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState?) = Unit

        /** This view has its own talk button. */
        override fun showExternalTalkButton(show: Boolean, twoWayAudioType: TwoWayAudioType?) = Unit
    }
    /**
     * Null when the layout has no speaker button. Every two-way audio call below is then skipped,
     * and the talk button may itself be null.
     */
    private val twoWayAudioView = viewBindingAdapter.speakerButton?.let {
        TwoWayAudioView(twoWayAudioListener, it, viewBindingAdapter.talkButton, null)
    }

    /** Draws the MJPEG frames the camera's presenter queues, as they come. */
    private val frameDrawer = object : Runnable {
        // Each tick takes at most one frame, so 100 ms ticks draw at most ten frames a second.
        override fun run() {
            // Returning without reposting ends the loop. A missing camera or presenter, or
            // drawsFrames false, stops drawing until the next MJPEG createVideoView posts the
            // drawer again.
            val camera = camera ?: return
            val presenter = livePresenter ?: return
            if (!drawsFrames) return
            // poll does not block. An empty queue draws nothing on this tick, and the loop still
            // reposts.
            presenter.getVideoFrameStream(camera).poll()?.let { frame ->
                viewBindingAdapter.cameraFrame?.setImageBitmap(frame)
                // Only the first frame drawn since the surface was created is reported to the
                // presenter.
                if (!hasDrawnFrame) {
                    hasDrawnFrame = true
                    presenter.onFirstMjpegFrameConsumed(camera)
                }
            }
            // Reposts itself, so the loop runs until drawsFrames is false or detachSurfaceView
            // removes the pending run.
            frameHandler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    /**
     * Call once, after the binding adapter's views exist. The listeners are wired first, then the
     * presenter gets onCreate, attachView and onViewCreated in that order.
     */
    fun onViewCreated() {
        viewBindingAdapter.playButton?.setOnClickListener {
            // Plays as the only page, at position 0, without sound by default.
            camera?.let { livePresenter?.playVideoButtonClicked(it, 0, false) }
        }
        // The tag holds the last CameraLightUiState given to updateCameraLightState. Before that
        // there is no tag and a press does nothing.
        viewBindingAdapter.lightButton?.setOnClickListener { button ->
            (button.tag as? CameraLightUiState)?.let { livePresenter?.cameraLightButtonClicked(it) }
        }
        viewBindingAdapter.systemActionsButton?.setOnClickListener {
            // The presenter answers with showSystemActions, which updates systemActionsExpanded
            // for the next press.
            if (systemActionsExpanded) livePresenter?.onCloseSystemButtonClicked() else livePresenter?.onOpenSystemButtonClicked()
        }
        presenter.onCreate()
        presenter.attachView(this, null)
        presenter.onViewCreated()
    }

    /** The screen left view: the presenter stops, and so does the camera's stream. */
    open fun onStop() {
        // Pauses the camera's stream without destroying its presenter. A stopped MJPEG frame loop
        // is not restarted here.
        presenter.onStop()
        livePresenter?.onPause()
    }

    fun onDestroyView() {
        // The frame loop stops first, so the drawer cannot poll a presenter that is being
        // destroyed. Then the camera's presenter goes, and last the live cameras presenter is
        // detached and destroyed.
        detachSurfaceView()
        livePresenter?.onDestroy()
        livePresenter = null
        presenter.detachView()
        presenter.onDestroy()
    }

    override fun showCameras(cameras: List<CameraGroupModel>) {
        // Flattens the groups and takes the first member. For groups [[A, B], [C]] it shows A. An
        // empty list, or groups with no members, leave everything as it was.
        val first = cameras.flatMap { it.getAllMembers() }.firstOrNull() ?: return
        // The same camera, with its presenter already built, is not bound again, so repeated
        // camera lists do not restart its stream.
        if (first == camera && livePresenter != null) return
        camera = first
        // The existing presenter is reused when the camera changes. It is built once with the live
        // cameras presenter, the screen's stats dependencies and a controls timer whose listener
        // does nothing.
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
            liveCameraFragmentInterfaces.statsDependencyProvider
        ).also { livePresenter = it }
        // Binds this view and the new camera with no preview optimization. The presenter then
        // drives createVideoView and the status calls below.
        liveVideoPresenter.onBindViewHolder(this, first, null as CameraPreviewOptimization?)
        // The system's associated items may have come before the camera.
        liveVideoPresenter.onAssociatedItemsUpdated()
    }

    override fun onAssociatedItemsUpdated() {
        // Before the first camera is bound there is no presenter, and the update is dropped;
        // showCameras asks again after binding.
        livePresenter?.onAssociatedItemsUpdated()
    }

    override fun showAssociatedDevicesDialog(deviceType: Int, devices: List<Parcelable>, ids: List<Int>) {
        // Without a dialog host, or when the provider returns no dialog, nothing is shown.
        val host = liveCameraFragmentInterfaces.dialogHost ?: return
        DeviceListDialogProvider(alarmApplication).getDeviceListDialog(deviceType, devices, ids, host)?.let(host::showFragmentDialog)
    }

    /** The readers' dialog (DIALOG_FOR_READERS) closed: OK buzzes the chosen reader open. */
    fun onDialogFinished(resultCode: Int, data: Intent?) {
        // Only a positive result from the readers' dialog goes on. Other dialogs and cancels are
        // ignored.
        if (resultCode != AlarmDialogFragmentNew.RESULT_POSITIVE || data?.getBooleanExtra("DIALOG_FOR_READERS", false) != true) return
        // The chosen index picks the reader id. With ids [5, 9] and index 1 the reader is 9. An
        // index of -1 or out of range gives null and nothing is buzzed.
        val readerId = data.getIntegerArrayListExtra("ASSOCIATED_DEVICE_IDS")?.getOrNull(data.getIntExtra("selected_single_choice_item", -1)) ?: return
        // Sent through the live cameras presenter for the currently selected customer.
        presenter.onBuzzOpenClickedFromAssociatedDevicesDialog(alarmApplication.selectedCustomerId, readerId)
    }

    override fun showErrorMessage(stringId: Int) {
        // Uses the application context, so the toast needs no screen.
        Toast.makeText(alarmApplication.context, stringId, Toast.LENGTH_SHORT).show()
    }

    /**
     * This view has no camera spinner.
     */
    override fun getSpinnerIsOpenState(): Boolean = false

    /** The camera's presenter asks for the microphone through the screen; the answer comes back through [onRequestPermissionsResult]. */
    override fun requestRecordAudioPermission(requestCode: Int) {
        // Without a dialog host no request is made, and the presenter gets no answer.
        liveCameraFragmentInterfaces.dialogHost?.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this view's own request code is handled; results for other requests are ignored.
        if (requestCode == REQUEST_CODE_MICROPHONE_PERMISSION) {
            livePresenter?.microphonePermissionAllowed(AndroidPermissionsUtils.didGrantPermission(permissions, grantResults, Manifest.permission.RECORD_AUDIO))
        }
    }

    // The camera's view

    override val twoWayAudioMicPermissionCode: Int = REQUEST_CODE_MICROPHONE_PERMISSION

    /**
     * The presenter lays out for one camera.
     */
    override fun getNumberOfCamerasInGrid(): Int = 1

    override fun createVideoView(camera: CameraMemberModel, streamProtocol: StreamProtocolEnum, supportsEnhancedMode: Boolean) {
        // MJPEG starts the frame loop here. Every other protocol only tells the presenter its
        // surface exists, because this view hands out a null surface and a sink that drops frames.
        val presenter = livePresenter ?: return
        when (streamProtocol) {
            StreamProtocolEnum.MJPEG -> {
                // drawsFrames is set before the post, so the first run does not return at once.
                // hasDrawnFrame is reset so the next first frame is reported.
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
        // Clearing the flag also stops a drawer that is already running, since it checks
        // drawsFrames before reposting.
        drawsFrames = false
        frameHandler.removeCallbacks(frameDrawer)
    }

    override fun setScaleType(camera: CameraMemberModel, scaleType: AspectRatioViewDelegate.ScaleType) {
        // Only CENTER_CROP crops. Every other scale type fits the picture inside the frame.
        viewBindingAdapter.cameraFrame?.scaleType = if (scaleType == AspectRatioViewDelegate.ScaleType.CENTER_CROP) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
    }

    /** This view draws no native (RTSP, WebRTC) picture. */
    override fun getRtspSurface(camera: CameraMemberModel?): Surface? = null

    /**
     * Drops every WebRTC frame.
     */
    override fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink = VideoSink { }

    override fun updateAspectRatio(camera: CameraMemberModel?, aspectRatio: Float) = Unit

    /**
     * Checks against the application context.
     */
    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(alarmApplication.context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Creates a new EglBase on each call.
     */
    override fun getWebRTCSurfaceRenderer(camera: CameraMemberModel): EglBase = EglBase.create()

    override fun createEnhancedModeSurface(camera: CameraMemberModel) = Unit

    override fun getEnhancedModeSurface(camera: CameraMemberModel?): Surface? = null

    override fun showCameraDefaultPreviewImage(camera: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?) {
        // Clears the frame to no image, leaving the view empty.
        viewBindingAdapter.cameraFrame?.setImageDrawable(null)
    }

    /**
     * No preview image is loaded here.
     */
    override fun showCameraPreviewImage(camera: CameraMemberModel?, imageUrl: ImageUrl, multipleLiveVideoView: MultipleLiveVideoView) = Unit

    override fun showLiveViewPlayer(camera: CameraMemberModel?, show: Boolean) {
        // Showing the player sets the live status. Hiding it leaves the status text as it was.
        if (show) showStatus(R.string.live_camera_live)
    }

    override fun stopVideoPage(camera: CameraMemberModel?) {
        // Ends the MJPEG frame loop. The presenter is left alone.
        detachSurfaceView()
    }

    override fun setRestartLayoutState(camera: CameraMemberModel?, state: RestartLayoutState) {
        // The play button shows only in NotStarted and Stopped; every other state hides it.
        viewBindingAdapter.playButton?.visibility =
            if (state == RestartLayoutState.NotStarted || state == RestartLayoutState.Stopped) View.VISIBLE else View.GONE
        // Loading shows connecting. Other states keep the last status text, so a failure message
        // stays until a new state replaces it.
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
        // A null message clears the status text.
        viewBindingAdapter.cameraStatus?.text = message
    }

    override fun showStreamType(camera: CameraMemberModel?, streamType: String?, show: Boolean) = Unit

    override fun setPopupMessageText(camera: CameraMemberModel?, textId: Int) = Unit

    override fun showPopupMessage(camera: CameraMemberModel?, show: Boolean) = Unit

    override fun updateCameraNameOverlay(show: Boolean, cameraName: String?) {
        // The show flag is ignored; the name is set every time.
        viewBindingAdapter.cameraName?.text = cameraName
    }

    override fun setOnScreenCameraName(camera: CameraMemberModel?, cameraName: String?) {
        viewBindingAdapter.cameraName?.text = cameraName
    }

    /**
     * These overlay, date-time, enhance and reorder features have no views in this layout, so
     * their calls do nothing.
     */
    override fun setOnScreenDateTimeVisibility(camera: CameraMemberModel?, visibility: Int) = Unit
    override fun updateOnScreenDateTime(camera: CameraMemberModel?, timeMillis: Long) = Unit
    override fun setReorderLongPressListener(camera: CameraMemberModel) = Unit
    override fun showCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) = Unit
    override fun hideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) = Unit
    override fun showEnhanceButton(camera: CameraMemberModel?, enhanceable: Boolean, showPopup: Boolean, color: Int) = Unit
    override fun showEnhanceProgressBar(camera: CameraMemberModel?, show: Boolean, change: Boolean) = Unit
    override fun updateSeasonalDataLoading(loading: Boolean) = Unit
    override fun updateStateOfChargeButton(troubleConditionResource: VideoDeviceTroubleConditionResource) = Unit

    /** The button shows; open, its popup has one button per kind of associated device. */
    override fun showSystemActions(state: SystemActionsState) {
        // The button is shown for any state. The popup is rebuilt on every call, and its buttons
        // exist only while the state is Expanded.
        systemActionsExpanded = state is SystemActionsState.Expanded
        viewBindingAdapter.systemActionsButton?.visibility = View.VISIBLE
        val popup = viewBindingAdapter.systemActionsPopup ?: return
        // Old buttons go first, so repeated calls do not pile up duplicates.
        popup.removeAllViews()
        (state as? SystemActionsState.Expanded)?.actionIds?.forEachIndexed { index, actionId ->
            popup.addView(Button(popup.context).apply {
                // An id equal to LOCK_DEVICE_TYPE gets the locks label; any other id gets the
                // readers label.
                setText(if (actionId == LOCK_DEVICE_TYPE) R.string.live_camera_system_action_locks else R.string.live_camera_system_action_readers)
                // The presenter gets both the id and its place in the list.
                setOnClickListener { livePresenter?.onSystemActionsPopupItemClicked(actionId, index) }
            })
        }
        // The popup shows only when expanded. A collapsed state keeps the button and hides the
        // emptied popup.
        popup.visibility = if (systemActionsExpanded) View.VISIBLE else View.GONE
    }

    override fun hideSystemActions() {
        // Resets the flag, so the next press on a shown button asks to open.
        systemActionsExpanded = false
        viewBindingAdapter.systemActionsButton?.visibility = View.GONE
        viewBindingAdapter.systemActionsPopup?.visibility = View.GONE
    }

    /**
     * Each of these forwards to the two-way audio view and is skipped when the layout has no
     * speaker button.
     */
    override fun showTwoWayAudioUi(show: Boolean) { twoWayAudioView?.showTwoWayAudioUi(show) }
    override fun updateTwoWayAudioType(audioType: TwoWayAudioType) { twoWayAudioView?.updateTWAType(audioType) }
    override fun showSpeakerView(show: Boolean, enabled: Boolean) { twoWayAudioView?.showSpeakerView(show, enabled) }
    override fun showSpeakerEnabled(enabled: Boolean) { twoWayAudioView?.showSpeakerEnabled(enabled) }
    override fun showMicrophoneView(show: Boolean) { twoWayAudioView?.showMicrophoneView(show) }
    override fun showMicrophoneEnabled(show: Boolean, enabled: Boolean) { twoWayAudioView?.showMicrophoneEnabled(show, enabled) }
    override fun resetFullDuplexUIState() { twoWayAudioView?.resetFullDuplexUIState() }
    override fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState) {
        twoWayAudioView?.updateOpenEyeStreamMicrophoneState(pttButtonState)
    }
    override fun talkbackAnnounceCamera(camera: CameraMemberModel?) = Unit
    override fun talkbackAnnouncePageNumberAndCamera(pageNumber: Int, pageCount: Int) = Unit
    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) = Unit
    /** The light button shows the state it is given; a click asks for the other one. */
    override fun updateCameraLightState(camera: CameraMemberModel?, state: CameraLightUiState) {
        // Storing the state as the tag is what the light button's click listener reads.
        viewBindingAdapter.lightButton?.apply {
            tag = state
            // Visible states show the button; any other state hides it.
            visibility = if (state is CameraLightUiState.Visible) View.VISIBLE else View.GONE
            // Only LightTurnedOn marks the button selected.
            isSelected = state == CameraLightUiState.Visible.LightTurnedOn
        }
    }
    override fun updatePrivacyModeButtonState(model: CameraMemberModel, state: PrivacyModeButtonUiState) = Unit

    override fun updatePrivacyModeOverlayState(model: CameraMemberModel?, state: PrivacyModeOverlayUiState) {
        // Only Visible sets the privacy text. Leaving privacy mode keeps that text until another
        // status replaces it.
        if (state is PrivacyModeOverlayUiState.Visible) showStatus(R.string.camera_privacy_mode_on)
    }

    private fun showStatus(stringId: Int) {
        // Does nothing when the layout has no status view.
        viewBindingAdapter.cameraStatus?.setText(stringId)
    }

    private companion object {
        /**
         * A 100 ms tick draws at most ten MJPEG frames a second.
         */
        const val FRAME_INTERVAL_MS = 100L
        /**
         * The timer length given to the camera's presenter; its listener here does nothing when it
         * fires.
         */
        const val CONTROLS_VISIBLE_MS = 5000L
        /**
         * Used both to ask for the microphone and to pick its result out in
         * onRequestPermissionsResult.
         */
        const val REQUEST_CODE_MICROPHONE_PERMISSION = 7000
        /**
         * Each system action id is compared with this to choose the locks label.
         */
        const val LOCK_DEVICE_TYPE = 21
    }
}
