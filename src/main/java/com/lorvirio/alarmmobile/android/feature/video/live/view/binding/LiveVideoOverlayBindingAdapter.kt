package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

/**
 * Inflates the overlay variant the layout calls for (plain, MVTU stacked or MVTU grid) and adds it
 * to the player; root is null when no variant applies.
 */
class LiveVideoOverlayBindingAdapter(parentView: ViewGroup, isMVTU: Boolean) {

    val root: ConstraintLayout? = (
        LayoutDisplayUIProvider.provideNonMvtuLiveVideoOverlayBinding(parentView)?.root
            ?: LayoutDisplayUIProvider.provideMvtuLiveVideoOverlayBinding(parentView, isMVTU)?.root
            ?: LayoutDisplayUIProvider.provideMvtuGridLiveVideoOverlayBinding(parentView, isMVTU)?.root
        )?.also { parentView.addView(it) }
}
