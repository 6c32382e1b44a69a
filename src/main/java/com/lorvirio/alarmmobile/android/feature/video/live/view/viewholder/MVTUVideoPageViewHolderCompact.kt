package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuGridBinding

/** The MVTU page of the grid layouts: a grid cell with recordings, fullscreen, mute and settings. */
class MVTUVideoPageViewHolderCompact private constructor(
    params: VideoPageViewHolderParams,
    binding: VideoItemMvtuGridBinding
) : MVTUVideoPageViewHolderBase(
    params,
    binding.videoLivePlayer,
    MVTUVideoItemViewHolderBindingAdapter(null, binding),
    { it.getMvfGridViewCameraNameAndStatusAccessibilityResource() }
) {
    constructor(params: VideoPageViewHolderParams) : this(params, VideoItemMvtuGridBinding.bind(params.itemView))
}
