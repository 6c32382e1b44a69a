/*
 * Shows a "connecting to device" loading page while BleDeviceConnectPresenterImpl runs the
 * Bluetooth connection for the device being installed. The presenter then calls one of the view
 * methods. On success the flow moves on to Wi-Fi network selection. On pairing failure, Bluetooth
 * being off or a denied permission, it returns to BleDeviceConnectionSetupFragment with a page
 * state in the fragment results. A MAC address in the arguments marks recovery mode, and
 * createPresenter passes it on, or "" when there is none.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.bumptech.glide.Glide

class BleDeviceConnectFragment : BaseInstallationFragmentV2MVP<BleDeviceConnectPresenter>(),
    BleDeviceConnectView {
    private val binding by viewBinding(BleDeviceConnectLayoutBinding::bind)
    private val connectingToDeviceUiModel =
        BleInstallationUiModelMapperImpl.bleInstallationUiModel.connectingToDeviceUiModel

    companion object {
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice,
            recoveryMacAddress: String = ""
        ) = BleDeviceConnectFragment().apply {
            arguments = Bundle().apply {
                putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                // Only a non-empty address is stored, so in a normal install the key is absent and
                // getMacAddress falls back to "".
                if (isRecoveryMode(recoveryMacAddress)) {
                    putString("MAC_ADDRESS_KEY", recoveryMacAddress)
                }
            }
            removePresenterFromCacheIfPresent()
        }

        private fun isRecoveryMode(recoveryMacAddress: String) = recoveryMacAddress.isNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingPage()
    }

    /**
     * Prefers the animated GIF through Glide and falls back to the static image. If the model has
     * neither, pageGif keeps whatever the layout set.
     */
    private fun showLoadingPage() {
        connectingToDeviceUiModel.gifResource?.let {
            Glide.with(this)
                .asGif()
                .load(it)
                .into(binding.pageGif)
        } ?: run {
            connectingToDeviceUiModel.imageResource?.let { binding.pageGif.setImageResource(it) }
        }

        // If the fragment has no context, the expression gives null and the description is
        // cleared.
        binding.mainDescription.text = context?.getString(connectingToDeviceUiModel.primaryDescription)
    }

    override fun launchWifiProvisioningScreens() {
        startNewFragment(
            SelectWifiNetworkFragment.newInstance(currentlySelectedDevice = currentlySelectedDevice),
            true
        )
    }

    /**
     * The results bundle is set before navigating, so the setup fragment can read
     * "NEXT_UI_STATE_FROM_EXTRA_INFORMATION" when it returns to the front.
     */
    private fun fallBackToBleDeviceConnectionSetupFragment(state: BleDeviceConnectionSetupPageUiState) {
        val bundle = Bundle().apply {
            putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", state)
        }
        setFragmentResults(bundle)
        CameraInstallationFlowManager.moveToTargetFragment(
            parentFragmentManager,
            BleDeviceConnectionSetupFragment::class.java.canonicalName
        )
    }

    override fun showPairingFailedScreen() {
        fallBackToBleDeviceConnectionSetupFragment(
            BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed
        )
    }

    override fun showBluetoothNotEnabledScreen() {
        // BleRequirementActionUiState.BluetoothNotEnabled is accepted here, so it must be a
        // subtype of BleDeviceConnectionSetupPageUiState.
        fallBackToBleDeviceConnectionSetupFragment(BleRequirementActionUiState.BluetoothNotEnabled)
    }

    /**
     * Unlike the shared fallback, this adds a flag that hides the continue-without-Bluetooth
     * option. requireContext throws if the fragment is detached.
     */
    override fun showBluetoothPermissionDeniedScreen() {
        val pageState = BleDeviceConnectionSetupPageUiState.blePermissionErrorDetailsProvider(
            requireContext()
        )
        val bundle = Bundle().apply {
            putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", pageState)
            putBoolean("HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY", true)
        }
        setFragmentResults(bundle)
        CameraInstallationFlowManager.moveToTargetFragment(
            parentFragmentManager,
            BleDeviceConnectionSetupFragment::class.java.canonicalName
        )
    }

    /**
     * The cast throws a ClassCastException if the selected device is not an InstallingVideoDevice,
     * so this screen only works for video devices.
     */
    override fun createPresenter(): BleDeviceConnectPresenterImpl =
        BleDeviceConnectPresenterImpl(
            applicationInstance = alarmApplication,
            currentlySelectedDevice = currentlySelectedDevice as InstallingVideoDevice,
            macAddress = getMacAddress()
        )

    private fun getMacAddress() = arguments?.getString("MAC_ADDRESS_KEY") ?: ""

    override fun getLayoutToInflate(): Int = R.layout.ble_device_connect_layout

    override fun hasMenuItem(): Boolean = true

    override fun handleBackButton(): Boolean = true

    override fun handleBackArrow(): Boolean = true
}
