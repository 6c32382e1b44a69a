package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuGridBinding

/**
 * The views an MVTU camera item has in both of its layouts (stacked or grid); whichever binding
 * the layout shown has fills them, neither leaves them null.
 */
class MVTUVideoItemViewHolderBindingAdapter(
    videoItemMvtuBinding: VideoItemMvtuBinding?,
    videoItemMvtuGridBinding: VideoItemMvtuGridBinding?
) {
    val cameraNameLayout: View? = videoItemMvtuBinding?.cameraNameLayout ?: videoItemMvtuGridBinding?.cameraNameLayout
    val cameraNameTextView: TextView? = videoItemMvtuBinding?.cameraNameText ?: videoItemMvtuGridBinding?.cameraNameText
}
