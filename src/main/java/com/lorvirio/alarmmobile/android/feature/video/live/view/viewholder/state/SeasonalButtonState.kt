/*
 * Switches the seasonal button and its progress bar between their visible states. Every state
 * instance holds the same two views, so a transition only changes their visibility and returns a
 * new state object. The caller must keep that new object, because the old instance is not changed.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.view.View
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

/**
 * The seasonal overlay button of the MVTU camera controls: either ready (button shown) or loading
 * (progress bar shown in its place). Each transition swaps the two.
 */
sealed class SeasonalButtonState(
    val seasonalButton: TintableImageView,
    val seasonalProgressBar: BrandedProgressBar
) {
    abstract fun transitionToNextState(): SeasonalButtonState

    class SeasonalNotLoading(seasonalButton: TintableImageView, seasonalProgressBar: BrandedProgressBar) :
        SeasonalButtonState(seasonalButton, seasonalProgressBar) {
        override fun transitionToNextState(): SeasonalButtonState {
            // INVISIBLE keeps the button's space in the layout while the progress bar shows in its
            // place.
            seasonalButton.visibility = View.INVISIBLE
            seasonalProgressBar.visibility = View.VISIBLE
            return SeasonalLoading(seasonalButton, seasonalProgressBar)
        }
    }

    class SeasonalLoading(seasonalButton: TintableImageView, seasonalProgressBar: BrandedProgressBar) :
        SeasonalButtonState(seasonalButton, seasonalProgressBar) {
        override fun transitionToNextState(): SeasonalButtonState {
            // Unlike the button, the bar is GONE when hidden.
            seasonalProgressBar.visibility = View.GONE
            seasonalButton.visibility = View.VISIBLE
            return SeasonalNotLoading(seasonalButton, seasonalProgressBar)
        }
    }
}
