/*
 * Presents the connecting page of the Bluetooth camera installation. One flow-collection job
 * listens to the operations provider's connection and disconnection events and turns them into
 * navigation on the current view. When the view is created, permissions and the Bluetooth state
 * are checked in a fixed order before any recovery connection starts. The same provider instance
 * handles the listening, the connecting and the terminating, so all three act on one connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Follows the GATT connection to the device chosen on the scan page, or, in recovery mode, connects
 * to the device of [macAddress] itself. Once connected the Wi-Fi pages open; a connection that ends
 * or fails sends the user back to the setup page.
 */
class BleDeviceConnectPresenterImpl(
    applicationInstance: AlarmApplication,
    currentlySelectedDevice: InstallingVideoDevice,
    private val macAddress: String = "",
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider = BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(applicationInstance.context)
) : BaseInstallationPresenterV2Impl<BleDeviceConnectView, AlarmNoClient>(
    applicationInstance,
    currentlySelectedDevice,
    dependencyProvider
), BleDeviceConnectPresenter {

    /**
     * Built once from the dependency provider with the application context. Both event flows and
     * the connect and terminate calls use this one instance.
     */
    private val bleOperationsProvider = dependencyProvider.provideBleCameraOperationsProvider(applicationInstance.context)

    /**
     * Kept so that onViewCreated can give the device the recovery MAC address as its identifier.
     */
    private val installingVideoDevice = currentlySelectedDevice

    override fun initializeFlowCollectionJob() {
        // Both collectors are launched into the scope of this single job, so cancelling the job
        // handed to setFlowCollectionJob stops both of them together.
        setFlowCollectionJob(getPresenterScope().launch {
            // Only Connected events pass the filter; every other connection event is dropped. If
            // no view is attached when one arrives, it is lost.
            bleOperationsProvider.gattConnectionEventFlow
                .filter { it == BleGattConnectionEvent.Connected }
                .onEach { getCurrentView()?.launchWifiProvisioningScreens() }
                .launchIn(this)
            // Every disconnection event is unfiltered and leads to the pairing-failed screen,
            // including one that follows a successful connection.
            bleOperationsProvider.gattDisconnectionEventFlow
                .onEach { getCurrentView()?.showPairingFailedScreen() }
                .launchIn(this)
        })
    }

    /**
     * The requirements are checked before anything connects; in recovery mode the connection to
     * the known device starts here, once.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        // The first failing branch wins: missing permissions come before Bluetooth being off. A
        // connection is only attempted when both checks pass. Example: permissions granted but
        // Bluetooth off shows the not-enabled screen, and nothing connects.
        when {
            !bluetoothValidator.areBleCentralPermissionsGranted() -> currentView?.showBluetoothPermissionDeniedScreen()
            !bluetoothValidator.isBluetoothEnabled() -> currentView?.showBluetoothNotEnabledScreen()
            // An empty macAddress, the default, means normal mode, and nothing connects here. The
            // flag stops a second connect when onViewCreated runs again on the same presenter.
            macAddress.isNotEmpty() && !recoveryConnectionStarted -> {
                recoveryConnectionStarted = true
                // The identifier is set before connecting, so the device already carries the
                // address when connection events arrive.
                installingVideoDevice.setIdentifier(macAddress)
                bleOperationsProvider.connectToCameraGatt(CameraScanResult(getModelName(), macAddress))
            }
        }
    }

    /**
     * Set once the recovery connection has started; nothing in this class resets it.
     */
    private var recoveryConnectionStarted = false

    override fun onCloseButtonClicked() {
        // The device connection is ended before the base close handling runs.
        bleOperationsProvider.terminateDeviceConnection()
        super.onCloseButtonClicked()
    }
}
