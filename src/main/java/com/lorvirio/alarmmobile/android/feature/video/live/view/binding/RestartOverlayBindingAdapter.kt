/*
 * Each view comes from the first restart binding variant LayoutDisplayUIProvider gives, tried in
 * the order non-MVTU, MVTU, MVTU grid; the result is null when none applies. The MVTU variants
 * depend on isMVTU.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

/** The restart views of whichever restart layout variant the overlay holds. */
class RestartOverlayBindingAdapter(
    rootView: View,
    isCompactLayout: Boolean,
    isMVTU: Boolean,
) {
    private val nonMvtuBinding = LayoutDisplayUIProvider.provideNonMvtuLiveRestartBinding(rootView)
    private val mvtuBinding = LayoutDisplayUIProvider.provideMvtuLiveRestartBinding(rootView, isMVTU)
    private val mvtuGridBinding = LayoutDisplayUIProvider.provideMvtuGridLiveRestartBinding(rootView, isMVTU)

    /**
     * Looked up once, at construction; the replay button and timeout text are looked up again on
     * every call.
     */
    val progressBar: View? = nonMvtuBinding?.liveVideoProgressBar
        ?: mvtuBinding?.liveVideoProgressBar
        ?: mvtuGridBinding?.liveVideoProgressBar

    fun replayButton(): View? = nonMvtuBinding?.liveVideoReplayButton
        ?: mvtuBinding?.liveVideoReplayButton
        ?: mvtuGridBinding?.liveVideoReplayButton

    fun timeoutTextView(): TextView? = nonMvtuBinding?.liveVideoTimeoutText
        ?: mvtuBinding?.liveVideoTimeoutText
        ?: mvtuGridBinding?.liveVideoTimeoutText
}
