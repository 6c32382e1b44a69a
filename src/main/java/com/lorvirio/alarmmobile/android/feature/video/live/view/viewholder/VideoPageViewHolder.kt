/*
 * Binds one live-video page item to its presenter. User input from the play-all glyph, enhance
 * toggle, talk, system-action, light and privacy-mode controls goes to the presenter, mostly
 * unchanged. Presenter updates come back and go to one of three places: the camera button binding,
 * a SingleCameraControlsView that owns the top and bottom overlay controls, or a TwoWayAudioView
 * built during construction. The bindings attach to the already-inflated itemView, and the
 * microphone permission result is passed to the presenter as a single granted flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.Manifest
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.initTWA
import com.lorvirio.alarmmobile.android.feature.video.live.view.showEnhancedProgressBar
import com.lorvirio.alarmmobile.android.feature.video.live.view.showHideBottomOverlay
import com.lorvirio.alarmmobile.android.feature.video.live.view.showHideMicIndicator
import com.lorvirio.alarmmobile.android.feature.video.live.view.updateEnhancedButton
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils

class VideoPageViewHolder(
    private val videoPageViewHolderParams: VideoPageViewHolderParams
) : BaseVideoPageViewHolder(videoPageViewHolderParams) {
    /**
     * Attaches to the existing itemView rather than inflating a new layout, so every binding below
     * refers to views the holder already owns.
     */
    private val videoItemBinding = VideoItemBinding.bind(itemView)

    private val cameraButtonsBinding: CameraButtonsBinding = videoItemBinding.cameraButtons

    // The horizontal talk button is only handed to the two-way audio view in fullscreen
    private val twoWayAudioView: TwoWayAudioView = with(videoItemBinding.twaButtonHorizontal) {
        // Outside fullscreen the pair becomes (null, null), so initTWA receives no horizontal talk
        // button or progress bar. In fullscreen both views are passed through.
        val viewsToInitTwa = (talkButton to progressBarForTalkButton)
            .takeIf {
                videoPageViewHolderParams.multipleLiveVideoPresenter.isFullscreen()
            }
            ?: (null to null)
        // As the last expression of the with block, initTWA's return value is what gets stored in
        // twoWayAudioView.
        cameraButtonsBinding.initTWA(this@VideoPageViewHolder, viewsToInitTwa.first, viewsToInitTwa.second)
    }

    /**
     * The controls view receives both the item root and this holder, which is how its overlay,
     * siren, light, system-action and privacy-mode updates reach the item's views.
     */
    private val singleCameraControlsView: SingleCameraControlsView = SingleCameraControlsViewImpl(
        itemView,
        this
    )

    /**
     * Property initializers run in declaration order before this block, so by the time initViews
     * runs, the bindings, twoWayAudioView and singleCameraControlsView are all assigned.
     */
    init {
        initViews()
    }

    /***
     * Return a group of video player views for this holder
     */
    override fun videoPlayer() = videoItemBinding.videoLivePlayer

    /**
     * Returns default layout properties, so this holder applies no custom play-button layout.
     */
    override fun getPlayButtonLayoutProperties() =
        PlayButtonLayoutProperties()

    override fun initRestartAllButton() {
        videoItemBinding.liveVideoPlayAllGlyph.setOnClickListener {
            presenter.playAllButtonClicked()
        }
    }

    override fun showHideBottomOverlay(show: Boolean) {
        cameraButtonsBinding.showHideBottomOverlay(show)
    }

    override fun showHideCameraOverlayControls(
        buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>,
        show: Boolean
    ) {
        singleCameraControlsView.showHideCameraOverlayControls(buttons, show)
    }

    override fun updateCameraName(show: Boolean, cameraName: String?) {
        singleCameraControlsView.updateCameraName(show, cameraName)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        singleCameraControlsView.onViewDetached()
    }

    override fun initEnhancedModeView() {
        cameraButtonsBinding.videoCameraOverlayEnhance.enhanceToggle.setOnClickListener {
            // The click is forwarded only while isEnabled is true, and that flag is set through
            // enableEnhanceToggle.
            if (it.isEnabled) {
                presenter.enhanceButtonClicked(this@VideoPageViewHolder)
            }
        }
    }

    override fun updateEnhanceButton(enhancable: Boolean, enhancedModeMask: Int, showPopup: Boolean?) {
        cameraButtonsBinding.videoCameraOverlayEnhance.updateEnhancedButton(enhancable, enhancedModeMask, showPopup)
    }

    override fun showEnhanceProgressBar(show: Boolean, change: Boolean) {
        cameraButtonsBinding.videoCameraOverlayEnhance.showEnhancedProgressBar(show, change)
    }

    override fun enableEnhanceToggle(enhancable: Boolean) {
        cameraButtonsBinding.videoCameraOverlayEnhance.enhanceToggle.isEnabled = enhancable
    }

    override fun areCameraControlsVisible(): Boolean {
        // Returns true when either the top or the bottom control group is visible. It is false
        // only when both are hidden.
        return singleCameraControlsView.areTopCameraControlsVisible()
                || singleCameraControlsView.areBottomCameraControlsVisible()
    }

    override fun updateCameraSirenStateUi(
        cameraDevice: CameraMemberModel,
        sirenUiState: SirenUiState
    ) {
        singleCameraControlsView.updateCameraSirenState(cameraDevice, sirenUiState)
    }

    override fun updateStateOfChargeButtonUi(troubleConditionResource: VideoDeviceTroubleConditionResource) {
        singleCameraControlsView.updateStateOfChargeButton(troubleConditionResource)
    }

    override fun updateCameraLightState(
        cameraDevice: CameraMemberModel?,
        cameraLightUiState: CameraLightUiState
    ) {
        singleCameraControlsView.updateCameraLightState(cameraDevice, cameraLightUiState)
    }

    override fun hideSystemActions() {
        singleCameraControlsView.hideSystemActions()
    }

    override fun showSystemActions(state: SystemActionsState) {
        singleCameraControlsView.updateSystemActionsState(state)
    }

    override fun hasPermission(permission: String): Boolean {
        return videoPageViewHolderParams.permissionsDelegate.hasPermission(permission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the microphone request code is handled here. Results for any other request code are
        // ignored.
        when (requestCode) {
            REQUEST_CODE_MICROPHONE_PERMISSION -> {
                // Checks whether RECORD_AUDIO appears in permissions with a granted entry in
                // grantResults.
                val grantedPermission =
                    AndroidPermissionsUtils.didGrantPermission(
                        permissions,
                        grantResults,
                        Manifest.permission.RECORD_AUDIO
                    )
                val permissionResultMsg = if (grantedPermission) "Permission granted" else "Permission not granted"
                BaseLogger.d(permissionResultMsg)
                // The presenter is called for both outcomes, so it must handle a denial as well as
                // a grant.
                presenter.microphonePermissionAllowed(grantedPermission)
            }
        }
    }

    override fun resetFullDuplexUIState() {
        twoWayAudioView.resetFullDuplexUIState()
    }

    override fun showSpeakerEnabledUi(enabled: Boolean) {
        twoWayAudioView.showSpeakerEnabled(enabled)
    }

    override fun showSpeakerViewUi(show: Boolean, enabled: Boolean) {
        // Showing the speaker view also shows the bottom overlay, and hiding it hides the overlay,
        // because both take the same flag.
        cameraButtonsBinding.showHideBottomOverlay(show)
        twoWayAudioView.showSpeakerView(show, enabled)
    }

    override fun showMicrophoneEnabled(show: Boolean, enabled: Boolean) {
        // The mic indicator follows the show flag, whatever the value of enabled.
        cameraButtonsBinding.showHideMicIndicator(show)
        twoWayAudioView.showMicrophoneEnabled(show, enabled)
    }

    override fun showMicrophoneView(show: Boolean) {
        twoWayAudioView.showMicrophoneView(show)
    }

    override fun updateTwoWayAudioType(audioType: TwoWayAudioType) {
        twoWayAudioView.updateTWAType(audioType)
    }

    override fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState) {
        // Loading takes precedence over pushed. For example, isLoading=true with isPushed=true
        // hides the indicator, and when both are false the indicator is left as it was. The state
        // is passed to twoWayAudioView in every case.
        if (pttButtonState.isLoading) {
            cameraButtonsBinding.showHideMicIndicator(false)
        } else if (pttButtonState.isPushed) {
            cameraButtonsBinding.showHideMicIndicator(true)
        }
        twoWayAudioView.updateOpenEyeStreamMicrophoneState(pttButtonState)
    }

    override fun showTwoWayAudioUi(
        show: Boolean
    ) {
        // The base handling runs first, then the audio view applies the same flag.
        super.showTwoWayAudioUi(show)
        twoWayAudioView.showTwoWayAudioUi(show)
    }

    override fun updateSeasonalDataLoadingUi(show: Boolean) {
        singleCameraControlsView.updateSeasonalLoading(show)
    }

    /**
     * The count comes entirely from the player view group.
     */
    override fun getNumberOfCamerasInGrid(): Int = videoPlayer().getNumberOfCamerasInGrid()

    override fun showPlayAllButton(show: Boolean) {
        videoItemBinding.liveVideoPlayAllGlyph.apply {
            // The visibility is computed now but applied in a posted runnable. The change is
            // deferred to a later pass of the view's message queue and uses the flag from this
            // call.
            val vis = if (show) View.VISIBLE else View.GONE
            post {
                visibility = vis
            }
        }
    }

    override fun showExternalTalkButton(show: Boolean, twoWayAudioType: TwoWayAudioType?) {
        // The presenter receives this holder together with the flags and decides how the external
        // talk button is shown.
        presenter.showExternalTalkButton(this@VideoPageViewHolder, show, twoWayAudioType)
    }

    /**
     * This code is also the one onRequestPermissionsResult matches, so the permission request and
     * its result line up.
     */
    override val twoWayAudioMicPermissionCode: Int
        get() = REQUEST_CODE_MICROPHONE_PERMISSION

    override fun onExternalTalkButtonPushed(pressed: Boolean, talkButton: View) {
        // With permission, both the press and the release update the audio view and the presenter.
        // Without permission, only a press requests the permission, and a release does nothing.
        if (hasMicrophonePermission()) {
            twoWayAudioView.showExternalTalkButtonClicked(pressed, talkButton)
            presenter.onTalkButtonPushed(pressed)
            return
        }
        if (pressed) {
            requestMicrophonePermissionWithRationale()
        }
    }

    override fun onPushToTalkButtonPushed(pushed: Boolean) {
        // The mic indicator tracks the pushed state before the presenter is notified.
        cameraButtonsBinding.showHideMicIndicator(pushed)
        presenter.pttButtonPushed(pushed)
    }

    override fun onFullDuplexButtonClicked() {
        presenter.fullDuplexButtonClicked()
    }

    override fun requestMicrophonePermissionWithRationale() {
        presenter.requestMicrophonePermissionWithRationale()
    }

    override fun updateExternalOpenEyeStreamMicrophoneState(
        openEyeStreamPttButtonState: OpenEyeStreamPttButtonState?
    ) {
        // A null state is passed to the presenter unchanged.
        presenter.updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState)
    }

    override fun gridViewToggleButtonClicked() {
        presenter.gridViewToggleButtonClicked()
    }

    override fun onSystemActionsButtonLongPressed() {
        presenter.onSystemActionsButtonLongPressed()
    }

    override fun onOpenSystemButtonClicked() {
        presenter.onOpenSystemButtonClicked()
    }

    override fun onSystemActionsPopupItemClicked(popupItemIndex: Int, itemIndex: Int) {
        presenter.onSystemActionsPopupItemClicked(popupItemIndex, itemIndex)
    }

    override fun onCloseSystemButtonClicked() {
        presenter.onCloseSystemButtonClicked()
    }

    override fun cameraLightButtonClicked(cameraLightUiState: CameraLightUiState) {
        presenter.cameraLightButtonClicked(cameraLightUiState)
    }

    override fun sdkSampleAppLinkWebRTCButtonClicked() {
        presenter.sdkSampleAppLinkWebRTCButtonClicked()
    }

    override fun sdkSampleAppLinkRTSPButtonClicked() {
        presenter.sdkSampleAppLinkRTSPButtonClicked()
    }

    override fun updatePrivacyModeButtonState(
        cameraDevice: CameraMemberModel,
        privacyModeButtonUiState: PrivacyModeButtonUiState
    ) {
        // Privacy mode updates are drawn by the controls view, as are the siren and light states.
        singleCameraControlsView.updatePrivacyModeButtonState(cameraDevice, privacyModeButtonUiState)
    }

    override fun onCameraPrivacyModeButtonClicked() {
        presenter.onCameraPrivacyModeButtonClicked()
    }

    companion object {
        /**
         * The value must stay the same for both the request side and the result side.
         */
        private const val REQUEST_CODE_MICROPHONE_PERMISSION = 7000
    }
}
