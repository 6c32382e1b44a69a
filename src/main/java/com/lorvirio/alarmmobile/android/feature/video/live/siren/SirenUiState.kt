package com.lorvirio.alarmmobile.android.feature.video.live.siren

/**
 * The siren button of a camera card. Enabled and Disabled say whether it may be pressed; Inactive
 * and Active say whether a press starts or stops the siren.
 */
sealed class SirenUiState {
    object Enabled : SirenUiState()
    object Disabled : SirenUiState()
    object Inactive : SirenUiState()
    object Active : SirenUiState()
}
