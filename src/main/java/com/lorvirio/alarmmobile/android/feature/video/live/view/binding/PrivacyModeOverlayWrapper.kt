/*
 * Shows, hides and wires up the privacy-mode placeholder, which it binds from the shared overlay
 * root. The compact choice is applied once in init, setState then toggles only the container and
 * the button's enabled flag, and the container's visibility decides isVisible.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.lorvirio.alarmmobile.android.databinding.CameraPrivacyModeOverlayBinding
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState

/**
 * Wrapper responsible for showing and hiding view elements belonging to the privacy-mode
 * placeholder. `View` passed to the constructor must be the root view of the video overlay.
 */
class PrivacyModeOverlayWrapper(rootView: View, isCompactLayout: Boolean) {

    private val binding = CameraPrivacyModeOverlayBinding.bind(rootView)

    /**
     * setState never changes these two views, so in a compact layout only the container is ever
     * shown.
     */
    init {
        binding.privacyOverlayText.visibility = if (isCompactLayout) GONE else VISIBLE
        binding.privacyOverlayButton.visibility = if (isCompactLayout) GONE else VISIBLE
    }

    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        // A tap on the button goes to the button callback, while a tap elsewhere on the container
        // goes to the container callback.
        binding.privacyOverlayButton.setOnClickListener { listener.onPrivacyModeOverlayButtonClicked() }
        binding.privacyOverlayContainer.setOnClickListener { listener.onPrivacyModeOverlayClicked() }
    }

    fun setState(state: PrivacyModeOverlayUiState) {
        when (state) {
            is PrivacyModeOverlayUiState.Hidden -> {
                binding.privacyOverlayContainer.visibility = GONE
            }

            is PrivacyModeOverlayUiState.Visible -> {
                binding.privacyOverlayContainer.visibility = VISIBLE
                // Hidden leaves the enabled flag untouched, so the last value stays until the next
                // Visible state.
                binding.privacyOverlayButton.isEnabled = state.isOpenButtonEnabled
            }
        }
    }

    /**
     * Checks the container alone, because the text and button may be GONE in a compact layout even
     * while the overlay shows.
     */
    fun isVisible(): Boolean = binding.privacyOverlayContainer.visibility == VISIBLE
}
