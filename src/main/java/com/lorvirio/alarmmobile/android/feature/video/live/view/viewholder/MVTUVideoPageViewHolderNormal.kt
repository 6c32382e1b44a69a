package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuBinding

/** The MVTU page of the stacked layout: one camera a row, with the full camera controls. */
class MVTUVideoPageViewHolderNormal private constructor(
    params: VideoPageViewHolderParams,
    binding: VideoItemMvtuBinding
) : MVTUVideoPageViewHolderBase(
    params,
    binding.videoLivePlayer,
    MVTUVideoItemViewHolderBindingAdapter(binding, null),
    { it.getMvfSingleViewCameraNameAndStatusAccessibilityResource() }
) {
    constructor(params: VideoPageViewHolderParams) : this(params, VideoItemMvtuBinding.bind(params.itemView))
}
