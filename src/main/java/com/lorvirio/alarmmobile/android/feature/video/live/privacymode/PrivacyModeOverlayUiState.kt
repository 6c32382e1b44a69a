/*
 * The overlay is either hidden or visible, with a flag enabling its open button.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode

sealed class PrivacyModeOverlayUiState {
    data class Visible(val isOpenButtonEnabled: Boolean) : PrivacyModeOverlayUiState()
    object Hidden : PrivacyModeOverlayUiState()
}
