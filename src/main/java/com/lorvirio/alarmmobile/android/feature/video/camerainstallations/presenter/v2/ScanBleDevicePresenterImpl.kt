package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleRequirementActionUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleScanDevicePageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.ScanBleDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implementation of [ScanBleDevicePresenter].
 */
class ScanBleDevicePresenterImpl (
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider =
        BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context)
) : BaseInstallationPresenterV2Impl<ScanBleDeviceView, AlarmNoClient>(
    alarmApplication, currentlySelectedDevice, dependencyProvider), ScanBleDevicePresenter,
    BluetoothStateListener {

    /**
     * Null until the first scan starts, so updateUiState starts a scan only on its first call.
     * Closing the fragment does not reset this.
     */
    private var currentUiState: BleScanDevicePageUiState? = null
    /**
     * Set by onBleDeviceSelected and cleared only when the fragment closes. It decides whether the
     * connect button is enabled.
     */
    private var selectedBleDevice: CameraScanResult? = null
    private val bleOperationsProvider: BleCameraWifiProvisioner = dependencyProvider
        .provideBleCameraOperationsProvider(alarmApplication.context)

    /**
     * Provides access to an instance of [BluetoothStateProvider] in charge of listening for
     * changes in the Bluetooth state.
     */
    private val bluetoothStateProvider: BluetoothStateProvider by lazy { dependencyProvider
        .provideBluetoothStateProvider() }

    /**
     * The installing device that's currently in-use for this camera installation, or null if
     * the currently selected device is not an [InstallingVideoDevice].
     */
    private val currentInstallingVideoDevice: InstallingVideoDevice? =
        currentlySelectedDevice as? InstallingVideoDevice

    override fun onStart() {
        super.onStart()
        // Registered for the visible lifetime only (unregistered in onStop), so Bluetooth being
        // turned off while the screen is shown closes it.
        bluetoothStateProvider.registerListener(this, mAlarmApplication.context)
        // Closes the screen at once if Bluetooth is off. Otherwise it closes it with
        // BleDevicePairingFailed when the stored state is OnScanningFailed.
        withValidBleProperties {
            if (didScanningFail()) {
                invalidatePropertiesAndCloseFragment(BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        bluetoothStateProvider.unregisterListener(this, mAlarmApplication.context)
    }

    /**
     * Initializes the flow collection job for the BLE-related events.
     */
    override fun initializeFlowCollectionJob() {
        // Both collectors are children of one job, so cancelling the flow collection job stops
        // them together.
        setFlowCollectionJob(getPresenterScope().launch {
            subscribeToScanResultFlow(this)
            subscribeToDeviceListFoundFlow(this)
        })
    }

    /**
     * Updates the UI from the most recent UI state received.
     */
    private fun updateUiFromCurrentUiState() {
        currentUiState?.let {
            getCurrentView()?.updateUiFromState(it)
        }
    }

    override fun updateUiState() {
        // Later calls only re-render the stored state, so a UI refresh never restarts a running
        // scan.
        if (currentUiState == null) {
            startScanningForBleDevices()
        }

        updateUiFromCurrentUiState()
    }

    /**
     * Starts a new scan whatever the current state is. The toolbar update then hides items because
     * the state has become ScanningForDevices. If Bluetooth is off, the fragment closes instead.
     */
    override fun onRescanButtonClicked() {
        startScanningForBleDevices()
        updateUiFromCurrentUiState()
        updateToolbarItemsVisibility()
    }

    override fun onBackButtonPressed() {
        // Back is ignored during a scan, matching shouldShowBackArrow returning false then.
        if (currentUiState == BleScanDevicePageUiState.ScanningForDevices) return

        // just terminate all collection services related to this screen, since we are going back
        getFlowCollectionJob().cancel()

        // Collectors are cancelled first, so no scan event can close the fragment a second time
        // with another state.
        invalidatePropertiesAndCloseFragment(BleDeviceConnectionSetupPageUiState.ReadyForScanning)
    }

    /**
     * Subscribes to the [CameraScanResult] flow that contains the list of detected devices over
     * BLE transport.
     *
     * @param scope The coroutine scope to be used to initialize the collection job.
     */
    private fun subscribeToDeviceListFoundFlow(scope: CoroutineScope) {
        bleOperationsProvider.wifiProvisionEventFlow
            .filterIsInstance<BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan>()
            .onEach {
                handleDeviceListFoundEvent(it)
            }.launchIn(scope)
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()

        // kill all event collection services
        getFlowCollectionJob().cancel()

        // Runs after the cancel and sends a stop only if a scan is still marked as in progress.
        stopBleScan()
    }

    /**
     * Stops the current BLE scan.
     */
    private fun stopBleScan() {
        // Relies on currentUiState; once results arrive the state is no longer ScanningForDevices
        // and no stop is sent.
        if (isScanningForDevices()) {
            bleOperationsProvider.stopBleScan()
        }
    }

    override fun updateConnectButtonState() {
        if (selectedBleDevice != null) {
            getCurrentView()?.enableConnectButton()
        } else {
            getCurrentView()?.disableConnectButton()
        }
    }

    override fun connectToSelectedBleDevice() {
        // Does nothing when no device is selected. If the selected device is not an
        // InstallingVideoDevice, the MAC is not stored but the connection still proceeds.
        selectedBleDevice?.let {
            // keep the mac address of the selected camera on the device being installed
            currentInstallingVideoDevice?.setIdentifier(it.cameraMac)

            // connect to selected camera
            bleOperationsProvider.connectToCameraGatt(it)

            // navigate to the next screen
            getCurrentView()?.launchBleDeviceConnectScreen()
        }
    }

    /**
     * @return true if at least one of the actions on the UI should be disabled.
     */
    private fun shouldDisableNavigation(): Boolean =
        currentUiState is BleScanDevicePageUiState.ScanningForDevices

    override fun shouldShowBackArrow(): Boolean {
        return !shouldDisableNavigation()
    }

    override fun updateToolbarItemsVisibility() {
        if (shouldDisableNavigation()) {
            getCurrentView()?.hideToolbarItems()
        } else {
            getCurrentView()?.showToolbarItems()
        }
    }

    /**
     * Starts scanning for BLE-enabled devices.
     */
    private fun startScanningForBleDevices() {
        withValidBleProperties {
            // Set before the scan request so navigation is disabled and stopBleScan can act while
            // the scan runs.
            currentUiState = BleScanDevicePageUiState.ScanningForDevices
            bleOperationsProvider.findCameraListOverBle(
                dependencyProvider.provideCameraAccumulatedScanConfig(getModelName()))
        }
    }

    override fun onBleDeviceSelected(selectedBleDevice: CameraScanResult) {
        this.selectedBleDevice = selectedBleDevice
    }

    /**
     * Subscribes to the BLE scan flow to detect possible situations.
     */
    private fun subscribeToScanResultFlow(scope: CoroutineScope) {
        bleOperationsProvider.scanEventFlow.onEach {
            // Only the two terminal failure events matter here; found devices arrive on the
            // provisioning event flow instead. A timeout with no results sends the user to the AP
            // mode flow.
            when (it) {
                is BleScanEvent.ScanTimedOutWithNoResults -> {
                    invalidatePropertiesAndCloseFragment(
                        BleDeviceConnectionSetupPageUiState.ApModeInstallationFlow)
                }
                is BleScanEvent.ScanFailed -> {
                    invalidatePropertiesAndCloseFragment(
                        BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed)
                }
                else -> { }
            }
        }.launchIn(scope)
    }

    override fun onBluetoothEnabled() {
    }

    override fun onBluetoothDisabled() {
        invalidatePropertiesAndCloseFragment(BleRequirementActionUiState.BluetoothNotEnabled)
    }

    /**
     * Handler of the event received from the scanning operation.
     */
    private fun handleDeviceListFoundEvent(scan: BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan) {
        // Replaces ScanningForDevices, so back handling and toolbar checks treat the scan as
        // finished from here on.
        currentUiState = BleScanDevicePageUiState.BleScannedDeviceListReceived(scan.cameraScanResults)
        updateUiFromCurrentUiState()
    }

    private fun didScanningFail() = currentUiState is BleScanDevicePageUiState.OnScanningFailed

    private fun isScanningForDevices() = currentUiState is BleScanDevicePageUiState.ScanningForDevices


    /**
     * Executes an action only if Bluetooth is enabled; otherwise the presenter state is
     * invalidated and this fragment is closed.
     */
    private fun withValidBleProperties(function: () -> Unit) {
        // Checked on every call rather than cached, so a state change between calls is seen.
        if (!bluetoothValidator.isBluetoothEnabled()) {
            invalidatePropertiesAndCloseFragment(BleRequirementActionUiState.BluetoothNotEnabled)
            return
        }

        // Bluetooth is enabled, call function lambda
        function()
    }

    /**
     * Terminates the current properties held and closes this fragment. Note that the terminated
     * setup includes:
     * - BLE connectivity scanning
     * - the selected BLE device
     *
     * @param state The state that we should resume execution. This determines what to do when
     * the flow re-runs again.
     */
    private fun invalidatePropertiesAndCloseFragment(state: BleDeviceConnectionSetupPageUiState) {
        if (isScanningForDevices()) {
            stopBleScan()
        }

        // Cleared so the connect button is disabled if this screen is shown again.
        selectedBleDevice = null

        // currentUiState is left as it is, so returning to this screen does not start a new scan
        // through updateUiState.
        getCurrentView()?.closeFragment(state)
    }
}
