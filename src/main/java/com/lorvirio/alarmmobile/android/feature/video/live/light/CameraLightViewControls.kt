/*
 * Lets a view show a camera's light button as hidden, off or on.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraLightViewControls {
    fun updateCameraLightState(camera: CameraMemberModel?, state: CameraLightUiState)
}
