/*
 * Turns the gates client calls into queued base-model requests. It treats as its own only the
 * updates that come from the two request classes it queues.
 */
package com.lorvirio.alarmmobile.android.feature.gates.client

import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The gates sheet sends its commands through this client: open/close, and the reconnect's request
 * for a gate's latest status (which waits up to 20 s for the gate to answer).
 */
class GatesClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val uberPollingManager: UberPollingManager
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), GatesClient {

    /**
     * Matches by canonical class name against exactly the two request classes queued below, so a
     * null or any other name returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == OpenCloseGatesRequest::class.java.canonicalName ||
            className == GetLatestDeviceStatusV2Request::class.java.canonicalName

    override fun openCloseGatesRequest(customerId: Int, deviceIds: ArrayList<Int>, command: Int, startPolling: Boolean) {
        // All listed ids travel in one request, and the command is passed through unchanged.
        queueBaseModelRequest(OpenCloseGatesRequest(customerId, deviceIds, command))
    }

    override fun getLatestDeviceStatusRequest(deviceId: Int, customerId: Int) {
        // The status request takes the customer first and a list of ids, so the single id is
        // wrapped in a one-element list. This method's own parameters put deviceId first.
        queueBaseModelRequest(GetLatestDeviceStatusV2Request(customerId, GetLatestDeviceStatusV2Request.DEVICE_SHEET_POLLING_TIMEOUT, listOf(deviceId)))
    }
}
