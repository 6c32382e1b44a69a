/*
 * Contract between one live video page and its presenter. The presenter calls these methods to
 * create and tear down the video output for each stream protocol, to update preview and status
 * texts, and to drive the overlay, system-actions and two-way audio controls. The page in turn
 * answers queries for surfaces, sinks, permissions and grid size. The siren, light and
 * privacy-mode controls come from the inherited interfaces. Most methods name the camera they
 * concern, and many accept a null camera. LiveMultipleCamerasFragment handles any page passed to
 * it as a BaseVideoPageViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.view.Surface
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.CameraPrivacyModeViewControls
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewControls
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.util.images.ImageUrl
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * One camera card of the live view (a page of the camera list), driven by its live video
 * presenter: the video surface of each stream kind, the preview and status texts, the overlay
 * controls and the two-way audio controls.
 */
interface LiveVideoView : CameraSirenViewControls, CameraLightViewControls, CameraPrivacyModeViewControls {

    /**
     * Request code used when the page asks for the microphone; the host passes it to
     * requestRecordAudioPermission, and the result returns through the presenter's
     * onNestedRequestPermissionsResult.
     */
    val twoWayAudioMicPermissionCode: Int

    fun getNumberOfCamerasInGrid(): Int

    /**
     * Builds the video output for the camera's stream protocol; supportsEnhancedMode says whether
     * an enhanced-mode surface may later be asked for.
     */
    fun createVideoView(camera: CameraMemberModel, streamProtocol: StreamProtocolEnum, supportsEnhancedMode: Boolean)

    fun detachSurfaceView()

    fun setScaleType(camera: CameraMemberModel, scaleType: AspectRatioViewDelegate.ScaleType)

    /**
     * Null when the page has no RTSP surface ready for the camera.
     */
    fun getRtspSurface(camera: CameraMemberModel?): Surface?

    fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink

    /** Width over height of the camera's picture, as its stream reports it. */
    fun updateAspectRatio(camera: CameraMemberModel?, aspectRatio: Float)

    fun hasPermission(permission: String): Boolean

    /**
     * The EGL context that the WebRTC renderer of this camera draws with.
     */
    fun getWebRTCSurfaceRenderer(camera: CameraMemberModel): EglBase

    fun createEnhancedModeSurface(camera: CameraMemberModel)

    /**
     * Null when no enhanced-mode surface exists for the camera.
     */
    fun getEnhancedModeSurface(camera: CameraMemberModel?): Surface?

    fun showCameraDefaultPreviewImage(camera: CameraMemberModel?, previewOptimization: CameraPreviewOptimization?)

    /**
     * Receives the host list view as well as the preview image URL.
     */
    fun showCameraPreviewImage(camera: CameraMemberModel?, imageUrl: ImageUrl, multipleLiveVideoView: MultipleLiveVideoView)

    fun showLiveViewPlayer(camera: CameraMemberModel?, show: Boolean)

    fun stopVideoPage(camera: CameraMemberModel?)

    /**
     * Puts the camera's restart overlay into the given RestartLayoutState.
     */
    fun setRestartLayoutState(camera: CameraMemberModel?, state: RestartLayoutState)

    fun showPlayAllButton(show: Boolean)

    fun showNoStreamingPermissionsText(camera: CameraMemberModel?)

    fun showNotEnabled(camera: CameraMemberModel?)

    fun showUnableToConnect(camera: CameraMemberModel?)

    fun showIncompatibleDeviceResolution(camera: CameraMemberModel?)

    fun showCellDataLimitHasBeenReached(camera: CameraMemberModel, message: String?)

    fun showStreamType(camera: CameraMemberModel?, streamType: String?, show: Boolean)

    fun setPopupMessageText(camera: CameraMemberModel?, @StringRes textId: Int)

    fun showPopupMessage(camera: CameraMemberModel?, show: Boolean)

    fun updateCameraNameOverlay(show: Boolean, cameraName: String?)

    fun setOnScreenCameraName(camera: CameraMemberModel?, cameraName: String?)

    fun setOnScreenDateTimeVisibility(camera: CameraMemberModel?, visibility: Int)

    fun updateOnScreenDateTime(camera: CameraMemberModel?, timeMillis: Long)

    /**
     * Long press on the camera's page is used to start reordering.
     */
    fun setReorderLongPressListener(camera: CameraMemberModel)

    /**
     * Buttons are passed as a list, so several overlay buttons change in one call.
     */
    fun showCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>)

    fun hideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>)

    fun showEnhanceButton(camera: CameraMemberModel?, enhanceable: Boolean, showPopup: Boolean, color: Int)

    fun showEnhanceProgressBar(camera: CameraMemberModel?, show: Boolean, change: Boolean)

    fun updateSeasonalDataLoading(loading: Boolean)

    fun updateStateOfChargeButton(troubleConditionResource: VideoDeviceTroubleConditionResource)

    /**
     * The state is one of SystemActionsState's Idle, Expanded, Triggering or TriggerComplete, as
     * built by SystemActionsHelper.
     */
    fun showSystemActions(state: SystemActionsState)

    fun hideSystemActions()

    fun showTwoWayAudioUi(show: Boolean)

    fun updateTwoWayAudioType(audioType: TwoWayAudioType)

    fun showSpeakerView(show: Boolean, enabled: Boolean)

    fun showSpeakerEnabled(enabled: Boolean)

    fun showMicrophoneView(show: Boolean)

    fun showMicrophoneEnabled(show: Boolean, enabled: Boolean)

    fun resetFullDuplexUIState()

    /**
     * Drives the push-to-talk microphone button for that stream kind.
     */
    fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState)

    fun talkbackAnnounceCamera(camera: CameraMemberModel?)

    /**
     * Announces pageNumber out of pageCount along with the camera for accessibility.
     */
    fun talkbackAnnouncePageNumberAndCamera(pageNumber: Int, pageCount: Int)
}
