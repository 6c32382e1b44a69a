package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * The set-up of the installed cameras; Done leaves the installation.
 */
class ConfigureCameraFragment : InstallationStepFragment() {

    override fun showStep() {
        val cameras = arguments?.let { BundleCompat.getParcelableArrayList(it, EXTRA_CAMERAS, CameraInstalledFromWeb::class.java) }.orEmpty()
        setStep(
            getString(R.string.camera_installations_configure_title),
            (listOf(getString(R.string.camera_installations_configure_text)) + cameras.map { "${it.deviceName} (${it.deviceModel})" })
                .joinToString("\n")
        )
        addButton(getString(R.string.camera_installations_done)) {
            CameraInstallationFlowManager.clearInstallationBackstack(parentFragmentManager, true)
        }
    }

    companion object {
        private const val EXTRA_CAMERAS = "EXTRA_CAMERAS"

        @JvmStatic
        fun newInstance() = ConfigureCameraFragment()

        @JvmStatic
        fun newInstance(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>) = ConfigureCameraFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(EXTRA_CAMERAS, camerasInstalledFromWeb) }
        }
    }
}
