/*
 * Single callback through which a siren click reports its SirenUiState.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

interface CameraSirenViewListener {
    fun onCameraSirenClicked(state: SirenUiState)
}
