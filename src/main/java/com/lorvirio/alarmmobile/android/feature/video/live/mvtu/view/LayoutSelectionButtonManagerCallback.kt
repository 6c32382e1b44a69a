/*
 * Receives presses of each layout button and a request to save playing streams.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

interface LayoutSelectionButtonManagerCallback {
    fun onGridTwoButtonPressed()
    fun onGridThreeButtonPressed()
    fun onStackedButtonPressed()
    fun onComboButtonPressed()
    fun persistAllPlayingStreams()
}
