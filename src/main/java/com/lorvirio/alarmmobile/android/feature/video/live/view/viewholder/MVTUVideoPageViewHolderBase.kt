/*
 * Hosts one camera of the MVTU live video tab, sitting between the presenter and a single
 * MVTUSingleCameraControlsViewImpl. Presenter-driven UI updates from the base holder are forwarded
 * to those controls, and every click the controls report is forwarded back to the presenter. A
 * subclass binds its own layout and passes in the player view, the binding adapter and a lambda
 * that picks a status string. Talking goes through the live page's external talk button: presses
 * are checked against microphone permission, and the permission result comes back through
 * REQUEST_CODE_MICROPHONE_PERMISSION. The microphone and full-duplex hooks of the base holder do
 * nothing here.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.Manifest
import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupView
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils

/**
 * A live video page of the MVTU video tab: one camera, with the MVTU camera controls of the
 * stacked or the grid layout. The MVTU controls have a speaker button but no talk button and no
 * play-all button. [statusAccessibilityResource] gives the words the page's status is read out with.
 */
abstract class MVTUVideoPageViewHolderBase(
    private val params: VideoPageViewHolderParams,
    private val player: VideoPlayerGroupView,
    bindingAdapter: MVTUVideoItemViewHolderBindingAdapter,
    private val statusAccessibilityResource: (CameraStatus) -> Int
) : BaseVideoPageViewHolder(params) {

    /**
     * Built from itemView with this holder as the listener. It is declared above the init block,
     * so it is already assigned when that block wires the speaker button.
     */
    private val controls = MVTUSingleCameraControlsViewImpl(itemView, this, bindingAdapter, params.isMVTUComboPlayer)

    /**
     * The speaker button is wired before initViews runs, so the controls have their listeners in
     * place before the base view setup continues.
     */
    init {
        controls.initSpeakerButton(this)
        initViews()
    }

    override fun videoPlayer(): VideoPlayerGroupView = player

    /**
     * Depends only on whether this is the combo player; the second argument is always null here.
     */
    override fun getPlayButtonLayoutProperties() =
        LayoutDisplayUIProvider.providePlayButtonProperties(params.isMVTUComboPlayer, null)

    /**
     * The MVTU controls have no restart-all button, so there is nothing to set up.
     */
    override fun initRestartAllButton() = Unit

    override fun initEnhancedModeView() = controls.initEnhancedModeView(presenter, this)

    override fun showHideBottomOverlay(show: Boolean) = controls.showHideBottomOverlay(show)

    override fun showHideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>, show: Boolean) =
        controls.showHideCameraOverlayControls(buttons, show)

    override fun updateCameraName(show: Boolean, cameraName: String?) = controls.updateCameraName(show, cameraName)

    override fun updateEnhanceButton(enhancable: Boolean, enhancedModeMask: Int, showPopup: Boolean?) =
        controls.updateEnhanceButton(enhancable, enhancedModeMask, showPopup)

    override fun showEnhanceProgressBar(show: Boolean, change: Boolean) = controls.showEnhanceProgressBar(show, change)

    /**
     * The controls' toggle takes no argument, so the enhancable flag is not passed on.
     */
    override fun enableEnhanceToggle(enhancable: Boolean) = controls.enableEnhanceToggle()

    /**
     * True if either row of controls is showing; false only when both the top and bottom
     * containers are hidden.
     */
    override fun areCameraControlsVisible(): Boolean =
        controls.areTopCameraControlsVisible() || controls.areBottomCameraControlsVisible()

    override fun updateCameraSirenStateUi(cameraDevice: CameraMemberModel, sirenUiState: SirenUiState) =
        controls.updateCameraSirenState(cameraDevice, sirenUiState)

    override fun updateStateOfChargeButtonUi(troubleConditionResource: VideoDeviceTroubleConditionResource) =
        controls.updateStateOfChargeButton(troubleConditionResource)

    override fun updateSeasonalDataLoadingUi(show: Boolean) = controls.updateSeasonalLoading(show)

    override fun showSpeakerEnabledUi(enabled: Boolean) = controls.showSpeakerEnabledUi(enabled)

    override fun showSpeakerViewUi(show: Boolean, enabled: Boolean) = controls.showSpeakerViewUi(show, enabled)

    /**
     * The base holder's handling runs first, then the MVTU controls show or hide their own audio
     * views.
     */
    override fun showTwoWayAudioUi(show: Boolean) {
        super.showTwoWayAudioUi(show)
        controls.showTwoWayAudioUi(show)
    }

    /**
     * Only the microphone request code is handled; any other code is ignored here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_MICROPHONE_PERMISSION) {
            // Tells the presenter whether RECORD_AUDIO is granted in this particular result, as a
            // single boolean.
            presenter.microphonePermissionAllowed(
                AndroidPermissionsUtils.didGrantPermission(permissions, grantResults, Manifest.permission.RECORD_AUDIO)
            )
        }
    }

    override fun getNumberOfCamerasInGrid(): Int = player.getNumberOfCamerasInGrid()

    /**
     * Permission checks go to the delegate carried in the holder's params rather than to the
     * view's context.
     */
    override fun hasPermission(permission: String): Boolean = params.permissionsDelegate.hasPermission(permission)

    /**
     * MVTU pages have no play-all button, so the request is ignored.
     */
    override fun showPlayAllButton(show: Boolean) = Unit

    override fun showSystemActions(state: SystemActionsState) = controls.updateSystemActionsState(state)

    override fun hideSystemActions() = controls.hideSystemActions()

    override fun updateCameraLightState(cameraDevice: CameraMemberModel?, cameraLightUiState: CameraLightUiState) =
        controls.updateCameraLightState(cameraDevice, cameraLightUiState)

    override fun updatePrivacyModeButtonState(cameraDevice: CameraMemberModel, privacyModeButtonUiState: PrivacyModeButtonUiState) =
        controls.updatePrivacyModeButtonState(cameraDevice, privacyModeButtonUiState)

    // The MVTU controls have no talk button: the page asks for the live page's talk button, as TwoWayAudioView does without one.

    override fun updateTwoWayAudioType(audioType: TwoWayAudioType) =
        showExternalTalkButton(audioType != TwoWayAudioType.NONE, audioType)

    /**
     * There is no microphone view on the MVTU controls, so this and the three hooks below do
     * nothing. Talking goes through the external talk button instead.
     */
    override fun showMicrophoneView(show: Boolean) = Unit

    override fun showMicrophoneEnabled(show: Boolean, enabled: Boolean) = Unit

    override fun resetFullDuplexUIState() = Unit

    override fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState) = Unit

    /**
     * Returns the same constant that onRequestPermissionsResult matches, so a request made with
     * this code has its result passed to the presenter.
     */
    override val twoWayAudioMicPermissionCode: Int
        get() = REQUEST_CODE_MICROPHONE_PERMISSION

    /**
     * The base holder detaches first, then the controls release their own state.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        controls.onViewDetached()
    }

    /** The controls keep the status (an offline camera keeps its name as it is) and it is read out. */
    override fun onStatusChanged(cameraMemberModel: CameraMemberModel, cameraStatus: CameraStatus) {
        // The controls keep the new status for their own views before the item's spoken
        // description is replaced.
        controls.updateCameraStatus(cameraStatus)
        // The subclass lambda picks a format string for the status, and the camera's description
        // is filled into it. For example, an offline status gives that status's string with the
        // camera description inserted.
        itemView.contentDescription =
            itemView.context.getString(statusAccessibilityResource(cameraStatus), cameraMemberModel.cameraDescription)
    }

    // SingleCameraControlsViewListener and TwoWayAudioViewEventListener

    override fun gridViewToggleButtonClicked() = presenter.gridViewToggleButtonClicked()

    override fun onSystemActionsButtonLongPressed() = presenter.onSystemActionsButtonLongPressed()

    override fun onOpenSystemButtonClicked() = presenter.onOpenSystemButtonClicked()

    override fun onSystemActionsPopupItemClicked(popupItemIndex: Int, itemIndex: Int) =
        presenter.onSystemActionsPopupItemClicked(popupItemIndex, itemIndex)

    override fun onCloseSystemButtonClicked() = presenter.onCloseSystemButtonClicked()

    override fun cameraLightButtonClicked(cameraLightUiState: CameraLightUiState) = presenter.cameraLightButtonClicked(cameraLightUiState)

    override fun sdkSampleAppLinkWebRTCButtonClicked() = presenter.sdkSampleAppLinkWebRTCButtonClicked()

    override fun sdkSampleAppLinkRTSPButtonClicked() = presenter.sdkSampleAppLinkRTSPButtonClicked()

    override fun onCameraPrivacyModeButtonClicked() = presenter.onCameraPrivacyModeButtonClicked()

    /**
     * Push-to-talk presses and releases are both forwarded, with the pressed flag passed through
     * unchanged.
     */
    override fun onPushToTalkButtonPushed(pushed: Boolean) = presenter.pttButtonPushed(pushed)

    override fun onFullDuplexButtonClicked() = presenter.fullDuplexButtonClicked()

    override fun requestMicrophonePermissionWithRationale() = presenter.requestMicrophonePermissionWithRationale()

    override fun updateExternalOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState?) =
        presenter.updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState)

    /**
     * Passes this holder to the presenter together with the show flag and audio type.
     * updateTwoWayAudioType reaches this with show false only when the type is NONE.
     */
    override fun showExternalTalkButton(show: Boolean, twoWayAudioType: TwoWayAudioType?) =
        presenter.showExternalTalkButton(this, show, twoWayAudioType)

    /** The live page's talk button: as VideoPageViewHolder's, press and release go to the presenter once the microphone is allowed. */
    override fun onExternalTalkButtonPushed(pressed: Boolean, talkButton: View) {
        // With permission granted, the button's selected state follows the press so the pressed
        // look matches what the presenter was told.
        if (hasMicrophonePermission()) {
            talkButton.isSelected = pressed
            presenter.onTalkButtonPushed(pressed)
        } else if (pressed) {
            // Only a press asks for permission, so the release that follows a denied press changes
            // nothing.
            requestMicrophonePermissionWithRationale()
        }
    }

    private companion object {
        /**
         * Used both as the code this holder reports for two-way audio and as the code matched when
         * results arrive.
         */
        const val REQUEST_CODE_MICROPHONE_PERMISSION = 7000
    }
}
