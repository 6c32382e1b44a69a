/*
 * Presenter for the BLE connection setup page of video device installation. It keeps a single
 * current page state and pushes it to the view. That state is either recomputed from live
 * permission and Bluetooth checks or set directly by a button handler. It listens for Bluetooth
 * on/off changes only between onStart and onStop. Scanning goes straight to the connect screen
 * when a recovery MAC address was supplied, and to the scan screen otherwise. Falling back to the
 * AP flow marks the installing device as fallen back and in AP mode; the next onStart resets both.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupView
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Presenter Implementation for the BLE Device Connection Page of the Video Device Installation flow.
 *
 * It currently supports:
 * - Checking if Common BLE permissions have been granted
 * - Checking if the Bluetooth is enabled on the device
 * - Launching the scan for nearby BLE camera devices
 * - Falling back to the AP Installation flow when the user continues without Bluetooth or no BLE device is found
 */
class BleDeviceConnectionSetupPresenterImpl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val recoveryMacAddress: String = "",
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider = BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context),
) : BaseInstallationPresenterV2Impl<BleDeviceConnectionSetupView, AlarmNoClient>(
    alarmApplication,
    currentlySelectedDevice,
    dependencyProvider
), BleDeviceConnectionSetupPresenter,
    BluetoothStateListener {

    private val bleOperationsProvider by lazy {
        dependencyProvider.provideBleCameraOperationsProvider(alarmApplication.context)
    }

    /**
     * Lazy, so it is created at the first onStart; the same instance is used for register and
     * unregister, so the listener added in onStart is the one removed in onStop.
     */
    private val bluetoothStateProvider by lazy {
        dependencyProvider.provideBluetoothStateProvider()
    }

    /**
     * Starts as ReadyForScanning. It is overwritten by explicit states and passed back into
     * getUiState as the previous state whenever the state is recomputed.
     */
    private var currentUiState: BleDeviceConnectionSetupPageUiState =
        BleDeviceConnectionSetupPageUiState.ReadyForScanning

    /**
     * Null when the selected device is not an InstallingVideoDevice; then the mode updates in
     * onStart are skipped and launchApInstallationFlow does nothing.
     */
    private val currentInstallingVideoDevice: InstallingVideoDevice? =
        currentlySelectedDevice as? InstallingVideoDevice

    companion object

    /**
     * Recovery mode depends only on a non-empty recovery MAC address, so the default constructor
     * value gives the normal scan flow.
     */
    private val isRecoveryMode: Boolean
        get() = recoveryMacAddress.isNotEmpty()

    override fun getBlePermissionsForPermissionDialog(): Array<String> =
        BluetoothPermissions.getBleCentralPermissionNames()

    override fun onStart() {
        super.onStart()
        bluetoothStateProvider.registerListener(this, mAlarmApplication.context)
        // Each start marks the device as back in BLE mode, undoing the fallback flag and AP mode
        // set by launchApInstallationFlow.
        currentInstallingVideoDevice?.setWasFallenBackToApInstallation(false)
        currentInstallingVideoDevice?.updateInstallationModeEnum(InstallationModeEnum.BLE_MODE)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so Bluetooth callbacks stop reaching the
        // presenter while it is stopped.
        bluetoothStateProvider.unregisterListener(this, mAlarmApplication.context)
    }

    /**
     * Both Bluetooth callbacks pass no state, so the page is recomputed from the current adapter
     * and permission checks.
     */
    override fun onBluetoothDisabled() {
        updateUi()
    }

    override fun onBluetoothEnabled() {
        updateUi()
    }

    private fun updateUiFromCurrentUiState() {
        currentView?.updateUiFromState(currentUiState)
    }

    override fun initializeFlowCollectionJob() {
        // Nothing to collect on this page
    }

    /**
     * An explicit state wins and is shown as given. A null state triggers a recompute; for
     * example, permissions granted with Bluetooth off sends isBleGranted=true and
     * isBleEnabled=false to getUiState. didNotDetectBleBonded is always false from here.
     */
    override fun updateUi(
        uiState: BleDeviceConnectionSetupPageUiState?
    ) {
        if (uiState != null) {
            currentUiState = uiState
            updateUiFromCurrentUiState()
        } else {
            currentUiState = BleDeviceConnectionSetupPageUiState.getUiState(
                context = mAlarmApplication.context,
                didNotDetectBleBonded = false,
                isBleGranted = bluetoothValidator.areBleCentralPermissionsGranted(),
                isBleEnabled = bluetoothValidator.isBluetoothEnabled(),
                currentUiState = currentUiState
            )
            updateUiFromCurrentUiState()
        }
    }

    /**
     * Nothing failed, so the stored state becomes ready for scanning, and returning allows a scan.
     */
    override fun onContinueWithoutBluetoothButtonClicked() {
        launchApInstallationFlow(
            uiStateForError = BleDeviceConnectionSetupPageUiState.ReadyForScanning
        )
    }

    override fun onRetryScanButtonClicked() {
        // Forces ReadyForScanning without rechecking permissions or whether Bluetooth is enabled.
        updateUi(uiState = BleDeviceConnectionSetupPageUiState.ReadyForScanning)
    }

    override fun onTroubleShootButtonClicked() {
        currentView?.launchBleTroubleshootArticlePage("https://answers.example/Partner/Installation_and_Troubleshooting/Video_Devices/General_Video_Information/Bluetooth_Mode_Installation_guide")
    }

    override fun onScanButtonClicked() {
        when {
            isRecoveryMode -> {
                // In recovery mode the device is already known, so connect to it directly
                currentView?.launchBleDeviceConnectScreen()
            }
            else -> {
                // Otherwise scan for nearby BLE devices first
                currentView?.launchScanBleDeviceScreen()
            }
        }
    }

    override fun onBluetoothPermissionsGranted() {
        // Passes null so the new state comes from the real permission check rather than being
        // assumed.
        updateUi(uiState = null)
    }

    override fun onBluetoothPermissionsDenied() {
        // Set directly, with no recompute, so the error details stay until another call changes
        // the state.
        currentUiState =
            BleDeviceConnectionSetupPageUiState.blePermissionErrorDetailsProvider(mAlarmApplication.context)
        updateUiFromCurrentUiState()
    }

    override fun hasViewKnowledgeBasePermission(): Boolean {
        // Asks the multi-system access manager using the knowledge base permission checker.
        return mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())
    }

    override fun onNoBleDevicesFound() {
        // Unlike continuing without Bluetooth, this stores BleDevicePairingFailed as the page
        // state left behind by the fallback.
        launchApInstallationFlow(
            uiStateForError = BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed
        )
    }

    private fun launchApInstallationFlow(
        uiStateForError: BleDeviceConnectionSetupPageUiState
    ) {
        // With no installing video device, no flow is launched and neither the device nor the page
        // state changes.
        if (currentInstallingVideoDevice == null) {
            return
        }
        val installingDeviceInfo = InstallingVideoDeviceInfo(
            deviceName = currentInstallingVideoDevice.currentInstallingCamera.deviceName,
            installableModel = currentInstallingVideoDevice.currentInstallingCamera.installableModel
        )

        // The view is launched before the device flags are set. The stored error state is not
        // pushed to the view here; it only appears when something later renders or recomputes from
        // currentUiState.
        currentView?.launchApInstallationFlow(videoDeviceInstallationInfo = installingDeviceInfo)

        currentInstallingVideoDevice.setWasFallenBackToApInstallation(true)
        currentInstallingVideoDevice.updateInstallationModeEnum(InstallationModeEnum.AP_MODE)
        currentUiState = uiStateForError
    }

}
