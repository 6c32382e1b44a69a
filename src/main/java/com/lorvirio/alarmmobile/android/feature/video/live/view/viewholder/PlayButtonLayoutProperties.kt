package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.widget.ImageView
import androidx.annotation.DimenRes
import com.lorvirio.alarmmobile.commonui.R

/** How a live video page lays out its play/pause button; the defaults are the single-camera page's. */
data class PlayButtonLayoutProperties(
    val showNonMvtuPlayPause: Boolean = true,
    val upperStaticViewStub: Boolean = true,
    @DimenRes val videoPlayPauseSize: Int = R.dimen.glyph_size_medium,
    val cameraStatusIcon: ImageView? = null
)
