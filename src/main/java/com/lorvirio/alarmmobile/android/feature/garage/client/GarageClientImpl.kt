/*
 * Sends garage requests as model requests through the base client, which reports their results to
 * its listener. The view metric location is passed to the base field when the client is built.
 * isUpdateRelevant accepts only the open/close request and the latest-status request. Each command
 * method queues exactly one request.
 */
package com.lorvirio.alarmmobile.android.feature.garage.client

import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The garage client the dashboard registers as a model delegate; the garage sheet sends its commands
 * through it.
 */
open class GarageClientImpl @JvmOverloads constructor(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    protected val uberPollingManager: UberPollingManager,
    viewMetricLocation: String? = null
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), GarageClient {

    init {
        // The base class reads this field; it stays null unless a location is given.
        mViewMetricLocation = viewMetricLocation
    }

    /**
     * Updates from any other request class are ignored.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == OpenCloseGarageDoorRequest::class.java.canonicalName ||
            className == GetLatestDeviceStatusV2Request::class.java.canonicalName

    override fun openCloseSingleGarageDoor(command: Int, customerId: Int, deviceId: Int, startPolling: Boolean) {
        // The request takes its arguments in a different order from this method: customer, then
        // device, then command.
        queueBaseModelRequest(OpenCloseGarageDoorRequest(customerId, deviceId, command))
    }

    override fun requestLatestGarageStatus(deviceId: Int, customerId: Int) {
        // The status is asked for just this one device, with the device sheet's polling timeout.
        queueBaseModelRequest(GetLatestDeviceStatusV2Request(customerId, GetLatestDeviceStatusV2Request.DEVICE_SHEET_POLLING_TIMEOUT, listOf(deviceId)))
    }
}
