package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.view.View
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoCameraOverlayEnhanceBinding
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView

/**
 * The two-way audio controls of a page: the speaker button of these camera controls, and the
 * page's own talk button and its progress bar where it has one.
 */
fun CameraButtonsBinding.initTWA(
    listener: TwoWayAudioView.TwoWayAudioViewEventListener,
    talkButton: View?,
    progressBarForTalkButton: View?
): TwoWayAudioView = TwoWayAudioView(listener, videoTwaMuteButtonIcon, talkButton, progressBarForTalkButton)

fun CameraButtonsBinding.showHideBottomOverlay(show: Boolean) {
    if (show) bottomControlsContainer.animateFadeIn() else bottomControlsContainer.animateFadeOut()
}

fun CameraButtonsBinding.showHideMicIndicator(show: Boolean) {
    videoTwaMicIndicator.isVisible = show
}

/** The toggle shows for an enhanceable camera, tinted with the enhanced mode's colour. */
fun VideoCameraOverlayEnhanceBinding.updateEnhancedButton(enhancable: Boolean, enhancedModeMask: Int, showPopup: Boolean?) {
    root.isVisible = enhancable
    enhanceToggle.setImageTintColor(enhancedModeMask)
    enhanceToggle.isActivated = showPopup == true
}

/** While shown, the progress bar stands in for the toggle. */
fun VideoCameraOverlayEnhanceBinding.showEnhancedProgressBar(show: Boolean, change: Boolean) {
    enhanceProgressBar.isVisible = show
    enhanceToggle.isVisible = !show
}
