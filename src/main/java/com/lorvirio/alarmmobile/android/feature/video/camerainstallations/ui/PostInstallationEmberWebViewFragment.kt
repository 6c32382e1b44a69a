/*
 * Shows a post-installation step as a web page. Its arguments are the ones EmberWebViewFragment
 * builds, with the camera and the step's position added. The Next menu item reads those two values
 * back and asks nextPostInstallationFragment for the following step. When there is none, it clears
 * the installation back stack.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.view.Menu
import android.view.MenuInflater
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.nextPostInstallationFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment

/**
 * A web page shown as a post-installation step; Next goes on to the camera's next step, or leaves
 * the installation after the last one.
 */
class PostInstallationEmberWebViewFragment : EmberWebViewFragment() {

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        // Like Skip on the other steps, Next works only through the item's action view.
        addStringMenuItem(menu, getString(R.string.camera_installations_next)).actionView?.setOnClickListener { onNextClicked() }
    }

    private fun onNextClicked() {
        val args = requireArguments()
        // Without a camera in the arguments, Next does nothing.
        val camera = BundleCompat.getParcelable(args, EXTRA_CAMERA, SharedInstallingCamera::class.java) ?: return
        // A missing position reads as 0. A null next fragment means the last step has passed.
        nextPostInstallationFragment(alarmApplication.selectedCustomerId, camera, args.getInt(EXTRA_POSITION))
            ?.let { startNewFragment(it, true) }
            ?: CameraInstallationFlowManager.clearInstallationBackstack(parentFragmentManager, true)
    }

    companion object {
        private const val EXTRA_CAMERA = "EXTRA_CAMERA"
        private const val EXTRA_POSITION = "EXTRA_POSITION"

        fun newInstance(info: VideoDeviceWebViewInfo, camera: SharedInstallingCamera, position: Int) = PostInstallationEmberWebViewFragment().apply {
            // Borrows the bundle of a throwaway EmberWebViewFragment so the base finds its usual
            // keys, then adds the camera and position to that same bundle.
            arguments = EmberWebViewFragment.newInstance(info.webViewType, info.titleRes, true, "", false, false, info.requestExtras)
                .requireArguments().apply {
                    putParcelable(EXTRA_CAMERA, camera)
                    putInt(EXTRA_POSITION, position)
                }
        }
    }
}
