/*
 * Drives the camera buttons of the single-camera page. It binds the camera_buttons subview and the
 * camera name text from the item view and turns each button click into a listener call. Presenter
 * updates come in through the override methods, which set each button's visibility and selection.
 * systemActionsExpanded is written only by updateSystemActionsState and hideSystemActions, and the
 * system button's click reads it to choose between open and close. The light button keeps its
 * latest CameraLightUiState in its view tag for the click handler to read. toViews turns overlay
 * button values into views for the base class to show or hide; any button with no view here is
 * dropped.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton.*
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.updatePrivacyModeButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.attachSirenListener
import com.lorvirio.alarmmobile.android.feature.video.live.siren.updateSirenState

/**
 * The camera controls of the single-camera page (camera_buttons in video_item): the overlay
 * buttons, the siren, light and privacy-mode buttons and the system actions button.
 */
internal class SingleCameraControlsViewImpl(
    view: View,
    private val listener: SingleCameraControlsView.SingleCameraControlsViewListener
) : BaseSingleCameraControlsViewImpl() {

    /**
     * The item view must contain R.id.camera_buttons; binding is done once and reused by every
     * update.
     */
    private val binding = CameraButtonsBinding.bind(view.findViewById(R.id.camera_buttons))
    private val cameraNameView: TextView = view.findViewById(R.id.video_camera_name)
    /**
     * Starts collapsed, so the first click on the system button asks to open.
     */
    private var systemActionsExpanded = false

    /**
     * Listeners are attached first, then accessibility is set up on the presets button.
     */
    init {
        initListeners()
        initAccessibility(binding.videoCameraPresetsButton)
    }

    override fun initListeners() {
        with(binding) {
            videoCameraPresetsButton.setOnClickListener { listener.presetsButtonClicked() }
            videoCameraRecordNowButton.setOnClickListener { listener.recordNowButtonClicked() }
            videoCameraRecordedButton.setOnClickListener { listener.recordedButtonClicked() }
            videoCameraSeasonalButton.setOnClickListener { listener.seasonalButtonClicked() }
            videoCameraGridViewToggle.setOnClickListener { listener.gridViewToggleButtonClicked() }
            videoCameraFullscreenButton.setOnClickListener { listener.fullscreenButtonClicked() }
            batteryTroubleConditionButton.setOnClickListener { listener.stateOfChargeButtonClicked() }
            sdkSampleAppRtspButton.setOnClickListener { listener.sdkSampleAppLinkRTSPButtonClicked() }
            sdkSampleAppWebrtcButton.setOnClickListener { listener.sdkSampleAppLinkWebRTCButtonClicked() }
            // The siren listener's value is passed straight to the listener's siren callback.
            cameraSirenView.attachSirenListener { listener.onCameraSirenClicked(it) }
            // Reads the state stored by updateCameraLightState. A click does nothing if the tag is
            // not a CameraLightUiState, for example before the first update.
            cameraLightView.containerCameraLight.setOnClickListener {
                (it.tag as? CameraLightUiState)?.let(listener::cameraLightButtonClicked)
            }
            cameraPrivacyModeView.cameraPrivacyModeContainer.setOnClickListener { listener.onCameraPrivacyModeButtonClicked() }
            // The click does not change the flag itself; it only changes when the presenter calls
            // updateSystemActionsState or hideSystemActions.
            videoSystemButton.setOnClickListener {
                if (systemActionsExpanded) listener.onCloseSystemButtonClicked() else listener.onOpenSystemButtonClicked()
            }
            // Returning true consumes the long press, so a click is not also reported for it.
            videoSystemButton.setOnLongClickListener {
                listener.onSystemActionsButtonLongPressed()
                true
            }
        }
    }

    override fun updateCameraName(isSelectedFullScreen: Boolean?, cameraName: String?) {
        // Visible only for true; false or null hides the name.
        cameraNameView.isVisible = isSelectedFullScreen == true
        // A null name leaves the previous text in place.
        cameraName?.let { cameraNameView.text = it }
    }

    override fun updateStateOfChargeButton(deviceCondition: VideoDeviceTroubleConditionResource) {
        binding.batteryTroubleConditionButton.run {
            // NONE hides the button; any other condition shows it with that condition's icon,
            // tinted with its color.
            isVisible = deviceCondition != VideoDeviceTroubleConditionResource.NONE
            if (isVisible) {
                setImageResource(deviceCondition.icon)
                setImageTintColor(resources.getColor(deviceCondition.color, null))
            }
        }
    }

    /**
     * The progress bar and the seasonal button swap places, so only one of them shows at a time.
     */
    override fun updateSeasonalLoading(enabled: Boolean) {
        binding.viewCameraSeasonalProgressBar.isVisible = enabled
        binding.videoCameraSeasonalButton.isVisible = !enabled
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // The base class handles the state first, then the siren view is redrawn from it.
        super.updateCameraSirenState(camera, state)
        binding.cameraSirenView.updateSirenState(state)
    }

    override fun updateCameraLightState(camera: CameraMemberModel?, state: CameraLightUiState) {
        binding.cameraLightView.containerCameraLight.run {
            // The state goes into the tag for the click listener. The button shows only for
            // Visible states and is selected only for LightTurnedOn.
            tag = state
            isVisible = state is CameraLightUiState.Visible
        }
        binding.cameraLightView.ivCameraLight.isSelected = state == CameraLightUiState.Visible.LightTurnedOn
    }

    override fun updatePrivacyModeButtonState(model: CameraMemberModel, state: PrivacyModeButtonUiState) {
        binding.cameraPrivacyModeView.updatePrivacyModeButtonState(state)
    }

    override fun updateSystemActionsState(systemActionsState: SystemActionsState) {
        // The flag is true only for Expanded. The container shows for every state, the popup only
        // when expanded, and the long-press indicator only while Triggering.
        systemActionsExpanded = systemActionsState is SystemActionsState.Expanded
        binding.videoSystemActionsContainer.isVisible = true
        binding.videoSystemActionsPopup.root.isVisible = systemActionsExpanded
        binding.videoSystemButtonLongPressIndicator.isVisible = systemActionsState is SystemActionsState.Triggering
    }

    /**
     * Resetting the flag means the next click asks to open, even if the popup was expanded before
     * it was hidden.
     */
    override fun hideSystemActions() {
        systemActionsExpanded = false
        binding.videoSystemActionsContainer.isVisible = false
    }

    override fun areTopCameraControlsVisible(): Boolean = binding.topCameraControlsContainer.isVisible

    override fun areBottomCameraControlsVisible(): Boolean = binding.bottomCameraControlsContainer.isVisible

    /**
     * mapNotNull drops the buttons with no view here: LIGHT and SETTINGS always, and SIREN
     * whenever showSiren is false.
     */
    override fun List<LiveVideoPresenterImpl.VideoOverlayButton>.toViews(): List<View> = mapNotNull { button ->
        with(binding) {
            when (button) {
                PRESETS -> videoCameraPresetsButton
                RECORD_NOW -> videoCameraRecordNowButton
                PRESETS_RECORD_CONTAINER -> containerRecordAndPresets
                SEASONAL -> videoCameraSeasonalButton
                SEASONAL_CONTAINER -> viewCameraSeasonalOverlayContainer
                GRID_VIEW -> videoCameraGridViewToggle
                RECORDED -> videoCameraRecordedButton
                STATE_OF_CHARGE -> batteryTroubleConditionButton
                FULLSCREEN -> videoCameraFullscreenButton
                SIREN -> if (showSiren) cameraSirenView.containerCameraSiren else null
                LIGHT -> null
                BOTTOM_CONTAINER -> bottomControlsContainer
                MUTE -> videoTwaMuteButtonIcon
                SYSTEM_ACTIONS -> videoSystemActionsContainer
                SETTINGS -> null
                SDK_SAMPLE_APP_LINK_WEBRTC -> sdkSampleAppWebrtcButton
                SDK_SAMPLE_APP_LINK_RTSP -> sdkSampleAppRtspButton
                PRIVACY_MODE -> cameraPrivacyModeView.cameraPrivacyModeContainer
            }
        }
    }
}
