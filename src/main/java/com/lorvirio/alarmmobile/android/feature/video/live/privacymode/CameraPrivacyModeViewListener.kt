/*
 * Callbacks for privacy mode button clicks; only the overlay button click reports which camera
 * model was tapped.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraPrivacyModeViewListener {
    fun onCameraPrivacyModeButtonClicked()
    fun onCameraPrivacyModeOverlayButtonClicked(model: CameraMemberModel)
}
