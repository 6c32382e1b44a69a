/*
 * Presenter for the screen that sends a camera the credentials of the chosen Wi-Fi network and
 * waits for the result. In onCreate it starts collecting two flows from the provisioning manager
 * in presenterScope: credential-response events and error events. Each handler sets one currentUi
 * state, which is pushed to the view. When the credentials are accepted during a normal install,
 * it opens the installation screen and ends the device connection. In recovery mode it instead
 * polls the camera's status, and onPollingCompleted chooses success or failure. The
 * connectedToNetwork flag, set by the handlers, decides what onStart does when the screen comes
 * back.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.isOpenWifiNetwork
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.DeviceStatusPollingDelegateImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.DeviceStatusPollingDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.VerifyStatusLedFragmentV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.DeviceNetworkConnectView
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.webservice.polling.CoroutinePollingDelegate

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceNetworkConnectPresenterImpl(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val wifiNetworkItem: WifiNetworkListItem,
    dependencyProvider: WifiProvisionDependencyProvider = WifiProvisionDependencyProvider(),
    private val pollingDependencyProvider: DeviceStatusPollingDependencyProvider = DeviceStatusPollingDependencyProvider()
) : BaseInstallationPresenterV2Impl<DeviceNetworkConnectView, AlarmNoClient>(
    application,
    currentlySelectedDevice,
    dependencyProvider
), DeviceNetworkConnectPresenter, CoroutinePollingDelegate.Listener {

    /**
     * Built on first use from the dependency provider and given presenterScope, so the manager's
     * work runs in the presenter's scope.
     */
    private val wifiProvisioningManager by lazy {
        dependencyProvider.provideWifiProvisioningManager(application, presenterScope)
    }

    /**
     * A null value means no state has been chosen yet. updateUiState then picks a default, and the
     * handlers that leave the screen reset it to null so the next visit starts from that default.
     */
    private var currentUi: DeviceNetworkConnectUiState? = null
    /**
     * Set true once the credentials are accepted, either by the success event or by the Next
     * button, and false after an incorrect-credentials event.
     */
    private var connectedToNetwork = false

    /**
     * Only an InstallingVideoDevice can turn on recovery mode; any other selected device gives
     * false.
     */
    private val isRecoveryMode: Boolean = (currentlySelectedDevice as? InstallingVideoDevice)?.getIsRecoveryMode() ?: false
    /**
     * -1 means there is no installing camera, and onGoToSettingsClicked then does nothing.
     */
    private val recoveryDeviceId: Int = (currentlySelectedDevice as? InstallingVideoDevice)?.currentInstallingCamera?.deviceId ?: -1

    /**
     * Created on the first call to startNetworkStatusPolling and reused after that. onDestroyView
     * only stops it, while onDestroy cancels it and drops it.
     */
    private var deviceStatusPollingDelegate: DeviceStatusPollingDelegateImpl? = null

    override fun shouldShowBackArrow(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        subscribeToInformationFromDevice()
        subscribeToWifiProvisionErrorEvents()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        BaseLogger.d("DeviceNetworkConnectPresenter: onViewCreated - isRecoveryMode=$isRecoveryMode, recoveryDeviceId=$recoveryDeviceId")
        BaseLogger.d("DeviceNetworkConnectPresenter: Sending WiFi credentials")
        // The manager is subscribed before the credentials are sent. The flows that consume its
        // events were already started in onCreate.
        wifiProvisioningManager.subscribeToWifiProvisioningEvents()
        sendWifiCredentials()
    }

    override fun onStart() {
        super.onStart()

        // Once the credentials are accepted, returning to this screen does not ping again.
        // Recovery mode stays put and waits for the polling result, while a normal install reopens
        // the installation screen.
        if (connectedToNetwork) {
            if (isRecoveryMode) {
                return
            } else {
                launchInstallationScreen()
                return
            }
        }

        // pingDevice is called inside a coroutine launched in presenterScope.
        presenterScope.launch {
            wifiProvisioningManager.pingDevice()
        }
    }

    private fun sendWifiCredentials() {
        wifiProvisioningManager.sendWifiCredentials(wifiNetworkItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wifiProvisioningManager.unsubscribeFromWifiProvisioningEvents()
        // Polling stops with the view, but the delegate is kept so a later
        // startNetworkStatusPolling can reuse it.
        deviceStatusPollingDelegate?.stopPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceStatusPollingDelegate?.cancel()
        deviceStatusPollingDelegate = null
    }

    private fun subscribeToInformationFromDevice() {
        wifiProvisioningManager.wifiProvisionEventFlow
            .filter {
                it == WifiProvisionEvent.OnIncorrectWifiCredentialsSentToDevice ||
                    it == WifiProvisionEvent.OnDeviceWifiConnectionInProgress ||
                    it == WifiProvisionEvent.OnWifiCredentialsSentToDeviceSuccessfully
            }
            .onEach {
                handleWifiCredentialsResponseEvent(it)
            }
            .launchIn(presenterScope)
    }

    override fun initializeFlowCollectionJob() {
        // Flow collection is started in onCreate
    }

    override fun onPollingCompleted(isOnline: Boolean) {
        // Polling results are ignored outside recovery mode. An online device shows
        // CONNECTION_SUCCESS, and any other result goes to the failure states.
        if (!isRecoveryMode) return
        if (isOnline) {
            onDeviceDetectedOnline()
        } else {
            handleRecoveryConnectionFailure()
        }
    }

    private fun onDeviceDetectedOnline() {
        BaseLogger.d("DeviceNetworkConnectPresenter: Recovery mode - device online, showing success screen")
        currentUi = DeviceNetworkConnectUiState.CONNECTION_SUCCESS
        updateUiFromCurrentState()
    }

    override fun updateUiState() {
        // Only the first call chooses a state. For example, the first call gives
        // VERIFYING_CONNECTION in recovery mode and CONNECTING_TO_NETWORK otherwise, and later
        // calls re-send whatever state is current.
        if (currentUi == null) {
            currentUi = if (isRecoveryMode) DeviceNetworkConnectUiState.VERIFYING_CONNECTION else DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK
        }
        updateUiFromCurrentState()
    }

    override fun onSelectAnotherNetworkButtonClicked() {
        // The state is cleared so the next updateUiState starts from the default again.
        currentUi = null
        currentView?.launchDestinationScreen(SelectWifiNetworkFragment::class.java.canonicalName, null)
    }

    override fun onReenterPasswordButtonClicked() {
        // A stored network hands its item back through closeFragment, while any other network
        // closes with a null item.
        if (wifiNetworkItem.isStoredWifi) {
            invalidatePropertiesAndCloseFragment(wifiNetworkItem)
        } else {
            invalidatePropertiesAndCloseFragment()
        }
    }

    override fun onRestartInstallationButtonClicked() {
        currentView?.launchDestinationScreen(VerifyStatusLedFragmentV2::class.java.canonicalName, null)
    }

    override fun onConnectionInProgressNextButtonClicked() {
        // Pressing Next on the in-progress screen is handled exactly like the success event.
        handleCorrectWifiCredentialsResponse()
    }

    override fun onDoneClicked() {
        onCloseButtonClicked()
    }

    override fun onGoToSettingsClicked() {
        // If the exit destination is already the video settings overview, closing is enough.
        // Otherwise the device connection is ended, the installing device is reset and cleaned up,
        // and the overview opens for recoveryDeviceId.
        if (recoveryDeviceId != -1) {
            if (currentlySelectedDevice.exitDestinationFragment == VideoSettingsDeviceOverviewFragment::class.java.name) {
                onCloseButtonClicked()
            } else {
                wifiProvisioningManager.terminateDeviceConnection()
                currentlySelectedDevice.resetInstallingDevice()
                cleanUp()
                currentView?.launchVideoSettingsOverview(recoveryDeviceId)
            }
        }
    }

    override fun onRetryConnectionButtonClicked() {
        // Retry goes back to the waiting state for the current mode and sends the same network's
        // credentials again.
        currentUi = if (isRecoveryMode) DeviceNetworkConnectUiState.VERIFYING_CONNECTION else DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK
        updateUiFromCurrentState()
        sendWifiCredentials()
    }

    private fun updateUiFromCurrentState() {
        currentUi?.let {
            currentView?.updateUiFromState(it)
        }
    }

    private fun handleErrorEvent(errorEvent: WifiProvisionErrorEvent) {
        // While the camera is joining Wi-Fi or being verified, error events are only logged and no
        // dialog or navigation follows.
        if (currentUi == DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS || currentUi == DeviceNetworkConnectUiState.VERIFYING_CONNECTION) {
            BaseLogger.d("BLE connection terminated: device cannot support BLE and connect to Wi-Fi simultaneously.")
        } else {
            // Only ConnectionInterrupted is handled; any other error type does nothing here.
            when (errorEvent) {
                is WifiProvisionErrorEvent.ConnectionInterrupted -> handleConnectionInteruptedEvent(errorEvent)
            }
        }
    }

    private fun handleConnectionInteruptedEvent(errorEvent: WifiProvisionErrorEvent.ConnectionInterrupted) {
        // A success that has already been reported wins over a later interruption.
        if (currentUi == DeviceNetworkConnectUiState.CONNECTION_SUCCESS) {
            BaseLogger.w("Connection already reported as succeeded, ignoring connection interrupted event.")
            return
        }

        BaseLogger.e("Connection from the camera was terminated")
        // If the event names a destination screen, it opens with the event's extra information; if
        // not, the no-connection dialog is shown.
        errorEvent.destinationScreen?.let {
            currentView?.launchDestinationScreen(it, errorEvent.extraInformation)
        } ?: run { currentView?.showNoConnectionDialog() }
    }

    private fun handleCorrectWifiCredentialsResponse() {
        // The flag is set before branching, so onStart sees it even if the screen is left during
        // polling or the launch.
        connectedToNetwork = true

        if (isRecoveryMode) {
            BaseLogger.d("DeviceNetworkConnectPresenter: Recovery mode - WiFi credentials accepted, starting network polling")
            startNetworkStatusPolling()
        } else {
            launchInstallationScreen()
        }
    }

    private fun handleIncorrectWifiCredentialsResponse() {
        // The invalid-credentials state depends on the mode and on whether the network is open, as
        // decided by the two getters at the end of the class.
        connectedToNetwork = false

        currentUi = if (isRecoveryMode) {
            getInvalidCredentialsUiStateForRecovery(wifiNetworkItem)
        } else {
            getInvalidCredentialsUiState(wifiNetworkItem)
        }
        updateUiFromCurrentState()
    }

    private fun handleDeviceConnectionInProgressResponse() {
        // In recovery mode the current state, normally VERIFYING_CONNECTION, stays on screen, and
        // only normal installs show CONNECTION_IN_PROGRESS.
        if (isRecoveryMode) {
            BaseLogger.d("DeviceNetworkConnectPresenter: Recovery mode - device connection in progress")
        } else {
            currentUi = DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS
            updateUiFromCurrentState()
        }
    }

    override fun onCloseButtonClicked() {
        // The base close runs first, and then the device connection is ended.
        super.onCloseButtonClicked()
        wifiProvisioningManager.terminateDeviceConnection()
    }

    override fun updateToolbarItemsVisibility() {
        if (shouldHideToolbarItem()) {
            view?.hideToolbarItems()
        } else {
            view?.showToolbarItems()
        }
    }

    private fun shouldHideToolbarItem(): Boolean {
        // The toolbar items are hidden only in the two waiting states, CONNECTING_TO_NETWORK and
        // VERIFYING_CONNECTION. Every other state, including null, shows them.
        return (currentUi == DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK || currentUi == DeviceNetworkConnectUiState.VERIFYING_CONNECTION)
    }

    private fun launchInstallationScreen() {
        BaseLogger.d("DeviceNetworkConnectPresenter: Launching installation screen")
        // The view is told to navigate before the device connection is ended.
        currentView?.launchInstallationScreen()
        wifiProvisioningManager.terminateDeviceConnection()
    }

    private fun startNetworkStatusPolling() {
        BaseLogger.d("DeviceNetworkConnectPresenter: Starting network status polling for device $recoveryDeviceId")
        if (deviceStatusPollingDelegate == null) {
            deviceStatusPollingDelegate = pollingDependencyProvider.provideDeviceStatusPollingDelegate(
                mAlarmApplication,
                this,
                presenterScope,
                recoveryDeviceId
            )
        }
        // The device is polled up to 24 times, 5000 ms apart, which gives it about 120 seconds to
        // come online before onPollingCompleted reports the result.
        deviceStatusPollingDelegate?.startPolling(
            maxAttempts = 24,
            pollingInterval = 5000L
        )
    }

    private fun handleRecoveryConnectionFailure() {
        BaseLogger.pw("DeviceNetworkConnectPresenter: Polling completed, device not online")
        // An open network has no password to fix, so it offers a retry. A secured network asks for
        // the password again.
        currentUi = if (wifiNetworkItem.isOpenWifiNetwork()) {
            DeviceNetworkConnectUiState.CONNECTION_FAILED_RETRY
        } else {
            DeviceNetworkConnectUiState.CONNECTION_FAILED_REENTER_PASSWORD
        }
        updateUiFromCurrentState()
    }

    private fun subscribeToWifiProvisionErrorEvents() {
        wifiProvisioningManager.wifiProvisionErrorEventFlow
            .onEach {
                handleErrorEvent(it)
            }
            .launchIn(presenterScope)
    }

    private fun handleWifiCredentialsResponseEvent(wifiProvisionEvent: WifiProvisionEvent) {
        // The else branch is kept for the when statement, although the upstream filter only lets
        // these three events through.
        when (wifiProvisionEvent) {
            WifiProvisionEvent.OnIncorrectWifiCredentialsSentToDevice -> handleIncorrectWifiCredentialsResponse()
            WifiProvisionEvent.OnDeviceWifiConnectionInProgress -> handleDeviceConnectionInProgressResponse()
            WifiProvisionEvent.OnWifiCredentialsSentToDeviceSuccessfully -> handleCorrectWifiCredentialsResponse()
            else -> Unit
        }
    }

    private fun invalidatePropertiesAndCloseFragment(wifiNetworkListItem: WifiNetworkListItem? = null) {
        // The state is reset for the next visit before the fragment closes.
        currentUi = null
        currentView?.closeFragment(wifiNetworkListItem)
    }

    private fun getInvalidCredentialsUiState(wifiNetworkListItem: WifiNetworkListItem): DeviceNetworkConnectUiState {
        // This is used in normal installs: an open network gives INVALID_OPEN_WIFI_NETWORK_SENT,
        // and a secured one gives INVALID_SECURED_WIFI_CREDENTIALS_SENT.
        return if (wifiNetworkListItem.isOpenWifiNetwork()) {
            DeviceNetworkConnectUiState.INVALID_OPEN_WIFI_NETWORK_SENT
        } else {
            DeviceNetworkConnectUiState.INVALID_SECURED_WIFI_CREDENTIALS_SENT
        }
    }

    private fun getInvalidCredentialsUiStateForRecovery(wifiNetworkListItem: WifiNetworkListItem): DeviceNetworkConnectUiState {
        // This is the recovery-mode mapping, and it matches the states chosen after polling fails
        // in handleRecoveryConnectionFailure.
        return if (wifiNetworkListItem.isOpenWifiNetwork()) {
            DeviceNetworkConnectUiState.CONNECTION_FAILED_RETRY
        } else {
            DeviceNetworkConnectUiState.CONNECTION_FAILED_REENTER_PASSWORD
        }
    }
}
