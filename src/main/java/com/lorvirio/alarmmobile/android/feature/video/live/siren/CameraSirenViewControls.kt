/*
 * Lets a caller set the siren button state shown for one given camera.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraSirenViewControls {
    fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState)
}
