package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.DeviceStatusPollingClientWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.DeviceStatusPollingDelegateImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NetworkVerificationClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.polling.CoroutinePollingDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * This dependency provider provides dependencies for anything related to polling for the
 * network status of the devices we install
 */
class DeviceStatusPollingDependencyProvider {
    /**
     * Method providing the object that is responsible for polling for the Device Status for the
     * device that we are trying to install
     */
    fun provideDeviceStatusPollingDelegate(application: AlarmApplication,
                                           listener: CoroutinePollingDelegate.Listener,
                                           coroutineScope: CoroutineScope, deviceId: Int) : DeviceStatusPollingDelegateImpl {
        // Each call builds a new client with its own RequestProcessor, so delegates returned by
        // separate calls share no request state.
        val networkVerificationClient = NetworkVerificationClientImpl(application, RequestProcessor(), AlarmClientEmptyListener())
        // The selected customer id is read once here. The delegate keeps polling for the customer
        // selected when it was created, even if the selection changes later.
        val deviceStatusPollingClient = DeviceStatusPollingClientWrapper(networkVerificationClient, application.selectedCustomerId, deviceId)
        return DeviceStatusPollingDelegateImpl(listener, coroutineScope, deviceStatusPollingClient)
    }
}
