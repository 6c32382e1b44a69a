/*
 * Draws each setup state the presenter hands to updateUiFromState. It forwards permission results,
 * button taps and the results of pages it opened back to the presenter, which answers through the
 * launch methods. The permission prompt runs after the first updateUi call in onViewCreated, and
 * the result listener set in onCreate lets a closing page push the next state.
 * hideContinueWithoutBluetooth, set only by those results, decides on every redraw whether the
 * continue-without-Bluetooth option appears.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectionSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectionSetupPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectionSetupPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showBlePermissionNotGrantedPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showBluetoothNotEnabledPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showPairingFailedView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showScanningPage
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * The BLE setup page of a video device installation: it asks for the Bluetooth permissions once,
 * has Bluetooth turned on, then scans for the device, or falls back to the AP installation. The
 * scan and connect pages send it the page to show next when they close.
 */
class BleDeviceConnectionSetupFragment : BaseInstallationFragmentV2MVP<BleDeviceConnectionSetupPresenter>(),
    BleDeviceConnectionSetupView {

    private val binding by viewBinding(BleDeviceConnectionSetupLayoutBinding::bind)
    /**
     * Stays false until a page result sets it; a result without the key resets it to false.
     */
    private var hideContinueWithoutBluetooth = false
    /**
     * Kept per fragment instance, so a recreated view does not prompt again.
     */
    private var permissionsRequested = false

    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (results.values.all { it }) {
            currentPresenter.onBluetoothPermissionsGranted()
        } else {
            currentPresenter.onBluetoothPermissionsDenied()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so results are delivered while it is started, and the
        // listener is removed when it is destroyed.
        parentFragmentManager.setFragmentResultListener(INSTALLATION_RESULT_KEY, this) { _, bundle ->
            hideContinueWithoutBluetooth = bundle.getBoolean("HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY", false)
            // A result without a state only updates the flag and redraws nothing.
            BundleCompat.getParcelable(
                bundle,
                "NEXT_UI_STATE_FROM_EXTRA_INFORMATION",
                BleDeviceConnectionSetupPageUiState::class.java
            )?.let { currentPresenter.updateUi(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current state is drawn before the permission prompt opens.
        currentPresenter.updateUi()
        if (!permissionsRequested) {
            permissionsRequested = true
            // The presenter decides which permissions are asked for.
            permissionLauncher.launch(currentPresenter.getBlePermissionsForPermissionDialog())
        }
    }

    override fun updateUiFromState(uiState: BleDeviceConnectionSetupPageUiState) {
        // One listener shared by every page that offers to continue without Bluetooth.
        val continueWithoutBluetooth = View.OnClickListener {
            currentPresenter.onContinueWithoutBluetoothButtonClicked()
        }
        // Kotlin requires this when over the sealed type to cover every state, so any new state
        // needs a branch here.
        when (uiState) {
            BleDeviceConnectionSetupPageUiState.ReadyForScanning ->
                binding.showScanningPage { currentPresenter.onScanButtonClicked() }
            is BleRequirementActionUiState.BlePermissionNotGranted ->
                binding.showBlePermissionNotGrantedPage(
                    title = uiState.title,
                    description = uiState.description,
                    image = uiState.image,
                    mainActionButtonOnClickListener = {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", requireContext().packageName, null))
                        )
                    },
                    miscActionButtonOnClickListener = continueWithoutBluetooth.takeUnless { hideContinueWithoutBluetooth }
                )
            BleRequirementActionUiState.BluetoothNotEnabled ->
                binding.showBluetoothNotEnabledPage(
                    mainActionButtonOnClickListener = {
                        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    },
                    miscActionButtonOnClickListener = continueWithoutBluetooth.takeUnless { hideContinueWithoutBluetooth }
                )
            BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed ->
                binding.showPairingFailedView(
                    mainActionButtonOnClickListener = { currentPresenter.onRetryScanButtonClicked() },
                    miscActionButtonOnClickListener = { currentPresenter.onTroubleShootButtonClicked() },
                    apModeActionButtonOnClickListener = continueWithoutBluetooth,
                    showMiscActionButton = currentPresenter.hasViewKnowledgeBasePermission(),
                    showApModeActionButton = !hideContinueWithoutBluetooth
                )
            // No page is drawn for this state; the presenter handles it.
            BleDeviceConnectionSetupPageUiState.ApModeInstallationFlow -> currentPresenter.onNoBleDevicesFound()
        }
    }

    override fun launchBleTroubleshootArticlePage(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun launchScanBleDeviceScreen() {
        startNewFragment(ScanBleDeviceFragment.newInstance(currentlySelectedDevice), true)
    }

    override fun launchBleDeviceConnectScreen() {
        // The connect page gets the MAC address from the arguments, which is empty when none was
        // given.
        startNewFragment(BleDeviceConnectFragment.newInstance(currentlySelectedDevice, getMacAddress()), true)
    }

    override fun launchApInstallationFlow(videoDeviceInstallationInfo: InstallingVideoDeviceInfo) {
        // The AP flow restarts at the LED tutorial for the installing model.
        startNewFragment(LedTutorialFragment.newInstance(videoDeviceInstallationInfo.installableModel), true)
    }

    override fun createPresenter(): BleDeviceConnectionSetupPresenterImpl =
        BleDeviceConnectionSetupPresenterImpl(
            alarmApplication = alarmApplication,
            currentlySelectedDevice = currentlySelectedDevice,
            recoveryMacAddress = getMacAddress()
        )

    /**
     * Empty when the arguments or the key are missing, matching newInstance's default.
     */
    private fun getMacAddress() = arguments?.getString(MAC_ADDRESS_KEY) ?: ""

    override fun getLayoutToInflate(): Int = R.layout.ble_device_connection_setup_layout

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        private const val MAC_ADDRESS_KEY = "MAC_ADDRESS_KEY"

        /**
         * A non-empty [recoveryMacAddress] reconnects that device without a scan.
         */
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice,
            recoveryMacAddress: String = ""
        ) = BleDeviceConnectionSetupFragment().apply {
            arguments = Bundle().apply {
                // The device goes under the same literal key that the scan page's newInstance
                // uses.
                putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                putString(MAC_ADDRESS_KEY, recoveryMacAddress)
            }
            removePresenterFromCacheIfPresent()
        }
    }
}
