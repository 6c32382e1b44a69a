/*
 * Connects the single-camera overlay controls of a multi-view tile to listener callbacks and state
 * updates. It works with whichever of two button layouts the view supplies: a full row or a
 * compact grid row. Each method null-checks the binding it needs, so a call aimed at a control
 * missing from the current layout does nothing. The seasonal, enhance and speaker buttons are
 * wrapped in state holders built once at construction, and later calls are forwarded to them.
 * updateCameraStatus stores a status that updateCameraName reads to decide whether to skip name
 * updates.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton.*
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.setBackground
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.updatePrivacyModeButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.attachSirenListener
import com.lorvirio.alarmmobile.android.feature.video.live.siren.updateSirenState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.EnhanceButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.SeasonalButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.SimpleSpeakerButtonState
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView

internal class MVTUSingleCameraControlsViewImpl(
    view: View,
    private val listener: SingleCameraControlsView.SingleCameraControlsViewListener,
    private val mvtuVideoItemBindingAdapter: MVTUVideoItemViewHolderBindingAdapter,
    isLandscape: Boolean
) : BaseSingleCameraControlsViewImpl() {

    /**
     * Starts as NOT_DEFINED, so updateCameraName never skips until updateCameraStatus has been
     * called.
     */
    private var cameraStatus: CameraStatus = CameraStatus.NOT_DEFINED

    /**
     * Either binding may be null depending on the view and orientation. Where both exist, the
     * speaker state, visibility checks and toViews prefer this full row.
     */
    private val cameraButtonsBinding = LayoutDisplayUIProvider.provideCameraButtonMvtuBinding(view, isLandscape)
    private val cameraButtonsGridBinding = LayoutDisplayUIProvider.provideCameraButtonMvtuGridBinding(view, isLandscape)
    /**
     * Created in the not-loading state only when the full row exists. Otherwise it stays null and
     * every seasonal call is a no-op.
     */
    private var seasonalButtonState: SeasonalButtonState? = cameraButtonsBinding?.run {
        SeasonalButtonState.SeasonalNotLoading(
            seasonalButton = seasonalButton,
            seasonalProgressBar = seasonalProgressBar
        )
    }
    /**
     * Holds the enhance views from the full row only, so the enhance methods below do nothing in
     * the grid layout.
     */
    private var enhanceButtonState: EnhanceButtonState? = cameraButtonsBinding?.run {
        EnhanceButtonState(
            enhanceWrapperLayout = enhanceWrapperLayout,
            enhanceButton = enhanceButton,
            enhanceProgressBar = enhanceProgressBar,
            enhancedToggleText = enhancedToggleText
        )
    }

    /**
     * Uses the full row's mute button when it exists and falls back to the grid's. It is null when
     * neither layout is present.
     */
    private var speakerButtonState: SimpleSpeakerButtonState? = when {
        cameraButtonsBinding != null -> SimpleSpeakerButtonState(cameraButtonsBinding.muteButton)
        cameraButtonsGridBinding != null -> SimpleSpeakerButtonState(cameraButtonsGridBinding.muteButton)
        else -> null
    }

    /**
     * Properties are initialized in declaration order before this block runs, so the bindings and
     * state holders above already exist when listeners are attached.
     */
    init {
        initListeners()
        initSirenSpacing()
        initPrivacyModeButton()
        // The presets button exists only in the full row.
        cameraButtonsBinding?.let { initAccessibility(it.presetsButton) }
    }

    /**
     * The grid row wires only three buttons, and its settings button is the only route to device
     * overview settings.
     */
    override fun initListeners() {
        cameraButtonsBinding?.run {
            presetsButton.setOnClickListener { listener.presetsButtonClicked() }
            recordNowButton.setOnClickListener { listener.recordNowButtonClicked() }
            seasonalButton.setOnClickListener { listener.seasonalButtonClicked() }
            goToRecordingsButton.setOnClickListener { listener.recordedButtonClicked() }
            fullscreenButton.setOnClickListener { listener.fullscreenButtonClicked() }
            stateOfChargeButton.setOnClickListener { listener.stateOfChargeButtonClicked() }
            // Forwards whatever value the siren view passes to its listener.
            cameraSirenView.attachSirenListener { listener.onCameraSirenClicked(it) }
            cameraPrivacyModeView.cameraPrivacyModeContainer.setOnClickListener { listener.onCameraPrivacyModeButtonClicked() }
        }

        cameraButtonsGridBinding?.run {
            goToRecordingsButton.setOnClickListener { listener.recordedButtonClicked() }
            fullscreenButton.setOnClickListener { listener.fullscreenButtonClicked() }
            settingsButton.setOnClickListener { listener.onDeviceOverviewSettingsButtonClicked() }
        }
    }

    private fun initSirenSpacing() {
        cameraButtonsBinding?.cameraSirenView?.run {
            // Container and icon paddings are read from dimension resources in pixels.
            val paddingContainer: Int = ivCameraSiren.context.resources.getDimensionPixelSize(R.dimen.video_dimen_0)
            val padding: Int = ivCameraSiren.context.resources.getDimensionPixelSize(R.dimen.video_dimen_10)
            ivCameraSiren.setPadding(padding, padding, padding, padding)
            ivCameraSiren.setImageTintColor(ContextCompat.getColor(ivCameraSiren.context, R.color.white))
            containerCameraSiren.setPadding(paddingContainer, paddingContainer, paddingContainer, paddingContainer)
            // The progress bar copies the icon's layout params and padding so the spinner sits
            // over the same bounds as the icon. Using paddingLeft on all four sides works because
            // the icon padding was just set uniformly.
            pbCameraSiren.layoutParams = ivCameraSiren.layoutParams
            pbCameraSiren.setPadding(ivCameraSiren.paddingLeft, ivCameraSiren.paddingLeft, ivCameraSiren.paddingLeft, ivCameraSiren.paddingLeft)
        }
    }

    private fun initPrivacyModeButton() {
        cameraButtonsBinding?.cameraPrivacyModeView?.run {
            // Gives the privacy button the same background drawable as the other buttons in this
            // layout, with a white icon tint.
            setBackground(R.drawable.background_camera_button_mvtu)
            val iconTint = ContextCompat.getColor(root.context, R.color.white)
            cameraPrivacyModeButton.setImageTintColor(iconTint)
        }
    }

    fun updateCameraStatus(cameraStatus: CameraStatus) {
        this.cameraStatus = cameraStatus
    }

    override fun updateCameraName(isOverlayShown: Boolean, cameraNameFromConnection: String?) {
        // Skips the update for an OFFLINE camera in either layout, and for a TIMED_OUT camera only
        // in the grid layout. For example, TIMED_OUT with the full row still fades the name and
        // updates its text.
        if (cameraStatus == CameraStatus.OFFLINE || (cameraStatus == CameraStatus.TIMED_OUT && cameraButtonsGridBinding != null)) {
            return
        }
        mvtuVideoItemBindingAdapter.cameraNameLayout?.let {
            if (isOverlayShown) {
                it.animateFadeIn()
            } else {
                it.animateFadeOut()
            }
        }

        // A null name leaves the previously shown text in place.
        cameraNameFromConnection?.let {
            mvtuVideoItemBindingAdapter.cameraNameTextView?.text = it
        }
    }

    /**
     * Only the grid layout hides the name, and with the full row this does nothing. GONE removes
     * the view from layout instead of only making it invisible.
     */
    fun hideCameraName() {
        cameraButtonsGridBinding?.let {
            mvtuVideoItemBindingAdapter.cameraNameLayout?.visibility = View.GONE
        }
    }

    override fun updateStateOfChargeButton(troubleConditionResource: VideoDeviceTroubleConditionResource) {
        cameraButtonsBinding?.stateOfChargeButton?.let {
            it.setImageResource(troubleConditionResource.icon)
            // The color is resolved without a theme.
            it.setImageTintColor(it.resources.getColor(troubleConditionResource.color, null))
        }
    }

    override fun updateSeasonalLoading(isLoading: Boolean) {
        // Advances the state only when the current state disagrees with the request. For example,
        // NotLoading with isLoading=true gives true==true, so it transitions. NotLoading with
        // isLoading=false gives true==false, so nothing changes. Repeated calls with the same flag
        // therefore have no further effect.
        if ((seasonalButtonState is SeasonalButtonState.SeasonalNotLoading) == isLoading) {
            seasonalButtonState = seasonalButtonState?.transitionToNextState()
        }
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // Runs the base handling first, then applies this layout's drawables to the siren view
        // when the full row exists.
        super.updateCameraSirenState(camera, state)
        cameraButtonsBinding?.cameraSirenView?.updateSirenState(
            state = state,
            sirenButtonResId = R.drawable.background_camera_button_mvtu,
            sirenPercentageButtonResId = R.drawable.background_camera_siren_button_mvtu
        )
    }

    fun initEnhancedModeView(presenter: LiveVideoPresenter, viewContext: MVTUVideoPageViewHolderBase) {
        enhanceButtonState?.initEnhancedModeView(
            presenter = presenter,
            viewContext = viewContext
        )
    }

    /**
     * The value argument is passed through as the button's color resource id.
     */
    fun updateEnhanceButton(isFeatureEnabled: Boolean, value: Int, showEnableButton: Boolean?) {
        enhanceButtonState?.updateEnhancedButton(
            isFeatureEnabled = isFeatureEnabled,
            colorResId = value,
            showEnableButton = showEnableButton
        )
    }

    fun showEnhanceProgressBar(showProgressBar: Boolean, isTransitionActive: Boolean) {
        enhanceButtonState?.showEnhancedProgressBar(showProgressBar, isTransitionActive)
    }

    fun enableEnhanceToggle() {
        enhanceButtonState?.enableEnhanceToggle()
    }

    fun initSpeakerButton(listener: TwoWayAudioView.TwoWayAudioViewEventListener) {
        speakerButtonState?.initSpeakerButton(listener)
    }

    fun showSpeakerEnabledUi(isInputEnabled: Boolean) {
        speakerButtonState?.showSpeakerEnabledUi(isInputEnabled)
    }

    fun showTwoWayAudioUi(isActive: Boolean) {
        speakerButtonState?.showTwoWayAudioUi(isActive)
    }

    /**
     * The bottom container fades with the same flag, so showing the speaker view also reveals the
     * bottom controls.
     */
    fun showSpeakerViewUi(isSpeakerViewShowing: Boolean, isInputEnabled: Boolean) {
        showHideBottomOverlay(isSpeakerViewShowing)
        speakerButtonState?.showSpeakerViewUi(isSpeakerViewShowing, isInputEnabled)
    }

    /**
     * The camera argument is not used here, and only the full row has a privacy button.
     */
    override fun updatePrivacyModeButtonState(camera: CameraMemberModel, state: PrivacyModeButtonUiState) {
        cameraButtonsBinding?.cameraPrivacyModeView?.updatePrivacyModeButtonState(state)
    }

    fun showHideBottomOverlay(isOverlayShown: Boolean) {
        // The bottom container exists only in the full row.
        cameraButtonsBinding?.bottomContainer?.let {
            if (isOverlayShown) {
                it.animateFadeIn()
            } else {
                it.animateFadeOut()
            }
        }
    }

    /**
     * The full row's root visibility decides when that row exists. Otherwise the grid root
     * decides, and the result is false when neither exists.
     */
    override fun areTopCameraControlsVisible() = cameraButtonsBinding?.root?.isVisible
            ?: (cameraButtonsGridBinding?.root?.isVisible ?: false)

    /**
     * Always false in the grid layout, which has no bottom container.
     */
    override fun areBottomCameraControlsVisible() = cameraButtonsBinding?.bottomContainer?.isVisible ?: false


    /**
     * mapNotNull drops any button that matches no view in either layout.
     */
    override fun List<LiveVideoPresenterImpl.VideoOverlayButton>.toViews(): List<View> = mapNotNull { button ->
        // Buttons without a view in the regular controls are looked up in the grid controls
        cameraButtonsBinding?.let {
            when (button) {
                PRESETS -> it.presetsButton
                RECORD_NOW -> it.recordNowButton
                // The seasonal views come from the state holder rather than the binding, so they
                // are null once that holder is null.
                SEASONAL -> seasonalButtonState?.seasonalButton
                SEASONAL_CONTAINER -> seasonalButtonState?.seasonalProgressBar
                RECORDED -> it.goToRecordingsButton
                FULLSCREEN -> it.fullscreenButton
                MUTE -> it.muteButton
                STATE_OF_CHARGE -> it.stateOfChargeButton
                // When showSiren is false this returns null and falls through to the grid lookup.
                // The grid has no siren case, so the button is dropped.
                SIREN -> if (showSiren) it.cameraSirenView.containerCameraSiren else null
                BOTTOM_CONTAINER -> it.bottomContainer
                PRIVACY_MODE -> it.cameraPrivacyModeView.cameraPrivacyModeContainer
                else -> null
            }
        } ?: cameraButtonsGridBinding?.let {
            when (button) {
                RECORDED -> it.goToRecordingsButton
                FULLSCREEN -> it.fullscreenButton
                MUTE -> it.muteButton
                SETTINGS -> it.settingsButton
                else -> null
            }
        }
    }
}
