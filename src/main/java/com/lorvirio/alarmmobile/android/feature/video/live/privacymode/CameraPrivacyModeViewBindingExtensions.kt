/*
 * Extension functions on the privacy mode view binding that swap the button and progress bar by
 * button state and set the container background from a drawable resource.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.CameraPrivacyModeViewBinding

fun CameraPrivacyModeViewBinding.updatePrivacyModeButtonState(state: PrivacyModeButtonUiState) {
    when (state) {
        is PrivacyModeButtonUiState.Loading -> {
            // Disabling the container blocks taps while the progress bar stands in for the button.
            cameraPrivacyModeContainer.isEnabled = false
            cameraPrivacyModeButton.isVisible = false
            cameraPrivacyModeProgressBar.isVisible = true
        }
        is PrivacyModeButtonUiState.Idle -> {
            cameraPrivacyModeContainer.isEnabled = true
            cameraPrivacyModeButton.isVisible = true
            cameraPrivacyModeProgressBar.isVisible = false
        }
    }
}

fun CameraPrivacyModeViewBinding.setBackground(@DrawableRes backgroundRes: Int) {
    // Resolves the drawable with the root view's context.
    cameraPrivacyModeContainer.background = ContextCompat.getDrawable(root.context, backgroundRes)
}
