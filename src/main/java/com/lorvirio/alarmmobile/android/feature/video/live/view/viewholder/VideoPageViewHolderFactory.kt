package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

/**
 * Chooses between MVTU layouts and holders and the default single-camera VideoPageViewHolder.
 */
object VideoPageViewHolderFactory {

    /**
     * Provide a specific instance of the view holder based on whether the MVTU feature is enabled
     */
    fun provideVideoPageViewHolderInstance(
        tag: String,
        viewHolderType: Int,
        videoPageViewHolderParams: VideoPageViewHolderParams
    ): BaseVideoPageViewHolder =
        when {
            // The feature check uses the caller's tag. When it fails, the default holder is built
            // from the same params.
            LayoutDisplayUIProvider.isMvtuFeatureEnabled(tag) ->
                LayoutDisplayUIProvider.provideViewHolderInstance(
                    viewHolderType,
                    videoPageViewHolderParams
                )
            else -> VideoPageViewHolder(videoPageViewHolderParams)
        }

    /**
     * Provide a specific view holder view type based on whether the MVTU feature is enabled
     */
    fun provideVideoPageViewHolderViewType(
        videoViewHolderType: VideoViewHolderTypeEnum,
        isSingleCameraLayout: Boolean
    ) = when {
        // When MVTU is off, the enum's own value is the view type.
        LayoutDisplayUIProvider.isMvtuFeatureEnabled() ->
            LayoutDisplayUIProvider.provideViewHolderViewType(
                videoViewHolderType,
                isSingleCameraLayout
            )

        else -> videoViewHolderType.value
    }

    /**
     * Provide a specific camera item xml resource based on whether the MVTU feature is enabled
     */
    fun provideCameraItemXmlResource(
        tag: String,
        defaultResource: Int,
        isSingleCameraLayout: Boolean
    ) = when {
        // When MVTU is off, the caller's defaultResource is returned unchanged.
        LayoutDisplayUIProvider.isMvtuFeatureEnabled(tag) -> LayoutDisplayUIProvider.provideCameraItemMvtuXmlResource(
            isSingleCameraLayout
        )

        else -> defaultResource
    }
}
