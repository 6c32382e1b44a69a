/*
 * Contract for pushing privacy mode button and overlay states to camera views; only the overlay
 * update accepts a null camera model.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraPrivacyModeViewControls {
    fun updatePrivacyModeButtonState(model: CameraMemberModel, state: PrivacyModeButtonUiState)
    fun updatePrivacyModeOverlayState(model: CameraMemberModel?, state: PrivacyModeOverlayUiState)
}
