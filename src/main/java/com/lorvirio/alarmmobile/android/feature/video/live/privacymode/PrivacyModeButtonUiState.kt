/*
 * Two button states: Loading shows a progress bar, Idle shows the button.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode

sealed class PrivacyModeButtonUiState {
    object Loading : PrivacyModeButtonUiState()
    object Idle : PrivacyModeButtonUiState()
}
