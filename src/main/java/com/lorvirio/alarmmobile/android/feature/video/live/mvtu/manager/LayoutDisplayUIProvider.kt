/*
 * Chooses the view binding, layout, view-holder type and sizing for a video-tab cell. It asks
 * LayoutDisplayManager whether the grid or stacked layout is showing for the given autoplay flag
 * and, for overlays, whether isMvtuFeatureEnabled holds. Each mode-specific provider returns a
 * binding only when its mode is active and null otherwise, so a caller can request every variant
 * and use whichever is non-null. The non-MVTU providers work the other way round: they return a
 * binding only when the feature check fails.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderBase
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderCompact
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderNormal
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MvtuVideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.PlayButtonLayoutProperties
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderParams
import com.lorvirio.alarmmobile.commonui.R.dimen
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 *  This is a helper object to provide information to the caller about UI
 *  information based on the current Video Tab mode. In most cases this should return
 *  a null value if the Video Tab mode of that layout is not displayed. The UI provider can
 *  also be used to access controller values to be shared across different UI modes.
 * */
object LayoutDisplayUIProvider {

    /** ----
     *  Normal/Stacked MVTU mode UI Methods
     */

    // 1 player
    fun provideMvtuVideoItemBinding(parentView: View, isAutoplay: Boolean): VideoItemMvtuBinding? {
        // Binds to a view that is already inflated rather than inflating one. The caller passes
        // the root of the single-player item, and null tells it the stacked layout is not showing.
        return if (LayoutDisplayManager.isStackedView(isAutoplay)) {
            VideoItemMvtuBinding.bind(parentView)
        } else {
            null
        }
    }

    // 4 players
    fun provideMvtuGridVideoItemBinding(parentView: View, isAutoplay: Boolean): VideoItemMvtuGridBinding? {
        // Same pattern for the four-player grid item. Neither item binding consults
        // isMvtuFeatureEnabled.
        return if (LayoutDisplayManager.isGridView(isAutoplay)) {
            VideoItemMvtuGridBinding.bind(parentView)
        } else {
            null
        }
    }

    /**
     * Reaches the camera buttons through the whole item binding, so parentView must be the stacked
     * item's root, not the buttons view itself.
     */
    fun provideCameraButtonMvtuBinding(parentView: View, isAutoplay: Boolean): CameraButtonsMvtuBinding? {
        return if (LayoutDisplayManager.isStackedView(isAutoplay)) {
            VideoItemMvtuBinding.bind(parentView).cameraButtons
        } else {
            null
        }
    }

    fun provideCameraButtonMvtuGridBinding(parentView: View, isAutoplay: Boolean): CameraButtonsMvtuGridBinding? {
        return if (LayoutDisplayManager.isGridView(isAutoplay)) {
            VideoItemMvtuGridBinding.bind(parentView).cameraButtons
        } else {
            null
        }
    }

    /**
     * Returns the camera item XML resource to inflate based on whether
     * the grid mode or the stacked mode is displayed.
     *
     * @param [isAutoplay] Used by the logic to determine if the default video tab layout
     * should use the single player vs the 4 player grid layout.
     *
     * @return the layout resource matching the current grid mode or stacked mode.
     *
     * */
    fun provideCameraItemMvtuXmlResource(isAutoplay: Boolean): Int =
        if (LayoutDisplayManager.isGridView(isAutoplay)) {
            // Anything that is not grid falls back to the stacked item resource, so a layout is
            // always returned.
            R.layout.video_camera_item_rounded_mvtu_grid
        } else {
            R.layout.video_camera_item_rounded_mvtu
        }

    /** ----
     *  General UI Methods
     */

    fun provideViewHolderViewType(viewType: VideoViewHolderTypeEnum, isAutoplay: Boolean): Int {
        // Matches on the pair of grid flag and base view type, then returns the enum's int type
        // for the adapter. For example, grid showing with DOORBELL gives MVTU_COMPACT_DOORBELL,
        // and stacked with CAMERA gives MVTU_NORMAL_CAMERA. Any other base view type, in either
        // mode, falls to the normal camera type.
        return when (Pair(LayoutDisplayManager.isGridView(isAutoplay), viewType)) {
            Pair(true, VideoViewHolderTypeEnum.CAMERA) -> MvtuVideoViewHolderTypeEnum.MVTU_COMPACT_CAMERA
            Pair(true, VideoViewHolderTypeEnum.DOORBELL) -> MvtuVideoViewHolderTypeEnum.MVTU_COMPACT_DOORBELL
            Pair(false, VideoViewHolderTypeEnum.CAMERA) -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_CAMERA
            Pair(false, VideoViewHolderTypeEnum.DOORBELL) -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_DOORBELL
            else -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_CAMERA
        }.type
    }

    /**
     * Should return one of the MVTU view holders.
     */
    fun provideViewHolderInstance(viewType: Int, videoPageViewHolderParams: VideoPageViewHolderParams): MVTUVideoPageViewHolderBase {
        // Maps the int from provideViewHolderViewType back to its enum, and only its isCompact
        // flag picks the holder class. Compact camera and compact doorbell therefore get the same
        // compact holder.
        return when (MvtuVideoViewHolderTypeEnum.fromType(viewType).isCompact) {
            true -> MVTUVideoPageViewHolderCompact(videoPageViewHolderParams)
            false -> MVTUVideoPageViewHolderNormal(videoPageViewHolderParams)
        }
    }

    /**
     * In grid mode the non-MVTU play/pause control and the upper static stub are off, and the
     * play/pause glyph uses the extra-large size. In stacked mode both are on and the glyph is
     * medium.
     */
    fun providePlayButtonProperties(isAutoplay: Boolean, cameraStatusIcon: ImageView?): PlayButtonLayoutProperties =
        PlayButtonLayoutProperties(
            showNonMvtuPlayPause = !LayoutDisplayManager.isGridView(isAutoplay),
            upperStaticViewStub = !LayoutDisplayManager.isGridView(isAutoplay),
            videoPlayPauseSize = if (LayoutDisplayManager.isGridView(isAutoplay)) {
                dimen.glyph_size_button_extra_large
            } else {
                dimen.glyph_size_medium
            },
            cameraStatusIcon = cameraStatusIcon
        )

    /**
     *  ---
     *  Live Video Player Component Overlay
     *  ---
     */

    fun provideMvtuLiveVideoOverlayBinding(parent: ViewGroup, isAutoplay: Boolean): LiveVideoOverlayMvtuBinding? {
        // Inflates a new overlay without attaching it, so the caller must add the returned root to
        // parent itself; parent supplies the context and layout params. This needs both the
        // feature check and the stacked view.
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isAutoplay)) {
            LiveVideoOverlayMvtuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            null
        }
    }

    fun provideMvtuGridLiveVideoOverlayBinding(parent: ViewGroup, isAutoplay: Boolean): LiveVideoOverlayMvtuGridBinding? {
        // Grid counterpart of the stacked overlay, gated on the same feature check.
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isAutoplay)) {
            LiveVideoOverlayMvtuGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            null
        }
    }

    /**
     * Returns the legacy overlay only when the feature check fails; autoplay and layout mode play
     * no part.
     */
    fun provideNonMvtuLiveVideoOverlayBinding(parent: ViewGroup): LiveVideoOverlayBinding? {
        return when {
            isMvtuFeatureEnabled() -> null
            else -> LiveVideoOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    /**
     *  ---
     *  Live Troubleshoot Overlays
     *  ---
     */

    fun provideNonMvtuLiveTroubleshootBinding(parent: View): LiveVideoCantConnectLayoutBinding? =
        if (isMvtuFeatureEnabled()) null else LiveVideoCantConnectLayoutBinding.bind(parent)

    /**
     * Binds the stacked troubleshoot layout found in parent. Like the overlays, it needs both the
     * feature check and the stacked view; otherwise the caller gets null.
     */
    fun provideMvtuLiveTroubleshootBinding(parent: View, isAutoplay: Boolean): LiveVideoCantConnectLayoutMvtuBinding? {
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isAutoplay)) {
            LiveVideoCantConnectLayoutMvtuBinding.bind(parent)
        } else {
            null
        }
    }

    fun provideMvtuGridLiveTroubleshootBinding(parent: View, isAutoplay: Boolean): LiveVideoCantConnectLayoutMvtuGridBinding? {
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isAutoplay)) {
            LiveVideoCantConnectLayoutMvtuGridBinding.bind(parent)
        } else {
            null
        }
    }

    /**
     *  ---
     *  Restart Overlays
     *  ---
     */

    fun provideNonMvtuLiveRestartBinding(parent: View): LiveVideoRestartLayoutBinding? =
        if (isMvtuFeatureEnabled()) null else LiveVideoRestartLayoutBinding.bind(parent)

    /**
     * Restart bindings follow the troubleshoot pattern: the non-MVTU binding when the feature is
     * off, and the stacked or grid binding when it is on and that mode shows.
     */
    fun provideMvtuLiveRestartBinding(parent: View, isAutoplay: Boolean): LiveVideoRestartLayoutMvtuBinding? {
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isAutoplay)) {
            LiveVideoRestartLayoutMvtuBinding.bind(parent)
        } else {
            null
        }
    }

    fun provideMvtuGridLiveRestartBinding(parent: View, isAutoplay: Boolean): LiveVideoRestartLayoutMvtuGridBinding? {
        return if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isAutoplay)) {
            LiveVideoRestartLayoutMvtuGridBinding.bind(parent)
        } else {
            null
        }
    }

    /**
     *  ----
     *  Other
     *  ----
     */

    fun provideErrorOverlayBackgroundColor(): Int {
        // Returns a color resource id, not a resolved color: gray when the feature is on, black
        // otherwise.
        return if (isMvtuFeatureEnabled()) {
            R.color.cant_connect_background_gray_80
        } else {
            R.color.black
        }
    }

    /**
     *  ----
     *  Controller Permission
     *  ----
     */

    fun isMvtuFeatureEnabled(feature: String? = null): Boolean {
        // Both parts must hold. The first is the video-tab permission check on a newly created
        // MultiSystemAccessManager; if it fails, the screen test is skipped. A non-null feature is
        // compared to the literal "Feature Screen", so passing that string depends only on the
        // permission, while any other string gives false. With null, the current screen is read
        // from LayoutDisplayManager.isVideoFeatureScreen().
        return MultiSystemAccessManager().hasSufficientPermissions(
            CanViewMobileVideoTabUpgradePermissionChecker()) &&
            (if (feature != null) feature == "Feature Screen" else LayoutDisplayManager.isVideoFeatureScreen())
    }
}
