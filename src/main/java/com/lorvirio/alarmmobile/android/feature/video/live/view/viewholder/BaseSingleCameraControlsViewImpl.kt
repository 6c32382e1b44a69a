package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState

/**
 * What the single-camera controls of every page layout share: showing and hiding the overlay
 * buttons the presenter names, and whether the siren button is offered. Each layout maps the
 * buttons to its own views (toViews) and wires its own listeners.
 */
abstract class BaseSingleCameraControlsViewImpl : SingleCameraControlsView {

    /** The siren button is offered once the presenter enabled it for this camera, until it disables it. */
    protected var showSiren = false

    protected abstract fun initListeners()

    /** The views of this layout for the given buttons; buttons the layout lacks are left out. */
    protected abstract fun List<LiveVideoPresenterImpl.VideoOverlayButton>.toViews(): List<View>

    /** Read out as a button by the screen reader. */
    protected fun initAccessibility(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : androidx.core.view.AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = android.widget.Button::class.java.name
            }
        })
    }

    override fun showHideCameraOverlayControls(videoOverlayButtons: List<LiveVideoPresenterImpl.VideoOverlayButton>, fullscreen: Boolean) {
        val visibility = if (fullscreen) View.VISIBLE else View.GONE
        videoOverlayButtons.toViews().forEach { it.visibility = visibility }
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // Active and Inactive only say whether a press starts or stops the siren.
        if (state == SirenUiState.Enabled || state == SirenUiState.Disabled) showSiren = state == SirenUiState.Enabled
    }

    override fun updateCameraLightState(camera: CameraMemberModel?, state: CameraLightUiState) = Unit

    override fun updatePrivacyModeOverlayState(model: CameraMemberModel?, state: PrivacyModeOverlayUiState) = Unit

    override fun updateSystemActionsState(systemActionsState: SystemActionsState) = Unit

    override fun hideSystemActions() = Unit

    override fun onViewDetached() = Unit
}
