/*
 * Adapts the fullscreen live camera view for a post-installation peek. Every constructor argument
 * goes unchanged to the parent, the view reports itself as not fullscreen, and it has its own stop
 * handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.api.AlarmApplication

class PostInstallationPeekInFullscreenLiveCameraFragmentView(
    viewBindingAdapter: LiveCameraFragmentBindingAdapter,
    multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
    alarmApplication: AlarmApplication,
    sessionAlive: Boolean
) : FullscreenLiveCameraFragmentView(
    viewBindingAdapter,
    multipleLiveVideoPresenter,
    liveCameraFragmentInterfaces,
    alarmApplication,
    sessionAlive
) {

    /**
     * Reported as false even though the parent class is the fullscreen view.
     */
    override val isFullscreen = false

    /**
     * Stops the presenter first, then clears the video surface of each visible view holder; the
     * parent's onStop is not called here.
     */
    override fun onStop() {
        presenter.onStop()

        visibleViewHolders.forEach { it.clearVideoSurface() }
    }
}
