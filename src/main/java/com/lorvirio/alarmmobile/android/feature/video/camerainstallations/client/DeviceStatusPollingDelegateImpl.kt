/*
 * Polling delegate that checks device status responses and finishes once the device reports being
 * online. The base class runs the polling in the given scope through the client wrapper, and this
 * subclass only decides when to report success and stop.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.polling.CoroutinePollingDelegate.Listener
import com.lorvirio.alarmmobile.model.shared.webservice.polling.CoroutinePollingDelegateImpl
import com.lorvirio.alarmmobile.model.shared.webservice.polling.PollingClientWrapper

import kotlinx.coroutines.CoroutineScope

class DeviceStatusPollingDelegateImpl(
    listener: Listener,
    coroutineScope: CoroutineScope,
    clientWrapper: PollingClientWrapper<GetDeviceStatusResponse>
) : CoroutinePollingDelegateImpl<GetDeviceStatusResponse>(listener, coroutineScope, clientWrapper) {
    
    override fun handlePollingResponse(data: GetDeviceStatusResponse?) {
        // A null response counts as offline, so nothing is reported and polling is not stopped
        // here.
        val isOnline = data?.isOnline ?: false
        if (isOnline) {
            BaseLogger.d("DeviceStatusPollingDelegate: Device detected online, stopping polling")
            // The listener is told of success before stopPolling is called.
            listener.onPollingCompleted(true)
            stopPolling()
        }
    }
}
