/*
 * Shows the network search text under the model name and moves on to camera configuration when the
 * user taps next. newInstance packs the filter, model name, device types and timeout flag into the
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * The last page of a network installation: the device, once on the network, is set up by the
 * system; the user goes on to the set-up progress.
 */
class SearchUninstalledEthernetDevicesFragment : InstallationStepFragment() {

    /**
     * Ways the search may filter devices; newInstance defaults to MODEL_NAME.
     */
    enum class EthernetFilterEnum {
        NO_FILTER,
        MODEL_NAME
    }

    override fun showStep() {
        // A missing model name falls back to the generic add-devices title.
        val modelName = requireArguments().getString(EXTRA_MODEL_NAME)
        setStep(
            modelName ?: getString(R.string.camera_installations_add_devices_title),
            getString(R.string.camera_installations_search_network_text)
        )
        addButton(getString(R.string.camera_installations_next)) {
            startNewFragment(ConfigureCameraFragment.newInstance(), true)
        }
    }

    companion object {
        private const val EXTRA_FILTER = "EXTRA_FILTER"
        private const val EXTRA_MODEL_NAME = "EXTRA_MODEL_NAME"
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"
        private const val EXTRA_IS_AFTER_TIMEOUT = "EXTRA_IS_AFTER_TIMEOUT"

        @JvmStatic
        fun newInstance(
            ethernetFilter: EthernetFilterEnum = EthernetFilterEnum.MODEL_NAME,
            modelName: String?,
            videoDeviceTypes: ArrayList<Int>,
            isAfterAddCameraTimeout: Boolean = false,
        ) = SearchUninstalledEthernetDevicesFragment().apply {
            arguments = Bundle().apply {
                // The filter is stored as its constant's name, so renaming a constant changes the
                // stored string.
                putString(EXTRA_FILTER, ethernetFilter.name)
                putString(EXTRA_MODEL_NAME, modelName)
                putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
                putBoolean(EXTRA_IS_AFTER_TIMEOUT, isAfterAddCameraTimeout)
            }
        }
    }
}
