package com.lorvirio.alarmmobile.android.feature.video.live.light

/**
 * The camera light button of a camera card: hidden, or shown with the light off or on.
 */
sealed class CameraLightUiState {
    object Hidden : CameraLightUiState()

    sealed class Visible : CameraLightUiState() {
        object LightTurnedOff : Visible()
        object LightTurnedOn : Visible()
    }
}
