/*
 * Creates the first screen of a BLE camera recovery install flow for a known customer and MAC
 * address. Each call configures the shared installation progress bar for six screens and creates a
 * new installing-video-device object. It copies in an existing device id when one is given, and
 * returns the plug-in fragment built from that device and the MAC address. The nested initializer
 * stores the same arguments and defers building that fragment until it is asked for one.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.PlugInDeviceFragmentV2
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer

object BleRecoveryFlowManager {

    fun getBleCameraRecoveryFragment(customerId: Int, macAddress: String, exitDestination: String, deviceId: Int): AlarmFragment {
        val progressManager = InstallationProgressBarStateManagerImpl.getInstance()
        // The progress bar is sized to six screens for this flow, and the two log lines that
        // follow report the configured count.
        val totalScreens = 6
        progressManager.initializeInstallationScreenConstraints(totalScreens)
        BaseLogger.d("Initialized progress bar with $totalScreens screens")
        BaseLogger.d("Total screens after init: ${progressManager.totalScreens}")

        val installingDevice = InstallingVideoDeviceImpl(
            customerId,
            true,
            exitDestination
        )

        // -1 means no existing device id is known
        if (deviceId != -1) {
            installingDevice.currentInstallingCamera.deviceId = deviceId
        }

        // The fragment receives the installing-device object and MAC address, and exitDestination
        // travels inside the device object.
        return PlugInDeviceFragmentV2.newInstance(installingDevice, macAddress)
    }

    class BleRecoveryLazyFragmentInitializer(
        private val customerId: Int,
        private val macAddress: String,
        private val exitDestination: String,
        private val deviceId: Int
    ) : LazyFragmentInitializer() {
        /**
         * The bundle passed in is ignored; the fragment is built only from the values held by this
         * initializer.
         */
        override fun newFragment(bundle: Bundle): Fragment {
            return getBleCameraRecoveryFragment(customerId, macAddress, exitDestination, deviceId)
        }
    }
}
