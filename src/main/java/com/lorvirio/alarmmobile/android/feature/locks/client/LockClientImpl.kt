/*
 * AlarmClientImpl subclass that queues lock requests through the base model request queue. It
 * sends either a lock state command or a status request for the single device, polled with the
 * device-sheet timeout. isUpdateRelevant tells the base client which finished requests concern it,
 * matching both request classes by canonical name. The optional view metric location is stored in
 * the inherited field at construction.
 */
package com.lorvirio.alarmmobile.android.feature.locks.client

import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.SetLockStateRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The locks client the dashboard registers as a model delegate; the lock sheet sends its commands
 * through it.
 */
open class LockClientImpl @JvmOverloads constructor(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    protected val uberPollingManager: UberPollingManager,
    viewMetricLocation: String? = null
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), LockClient {

    init {
        mViewMetricLocation = viewMetricLocation
    }

    override fun isUpdateRelevant(className: String?): Boolean =
        className == SetLockStateRequest::class.java.canonicalName ||
            className == GetLatestDeviceStatusV2Request::class.java.canonicalName

    /**
     * The arguments are reordered for the request, which takes customer, then device, then
     * command. The command type is passed through unchanged.
     */
    override fun updateLockUnlockState(commandType: Int, customerId: Int, deviceId: Int) {
        queueBaseModelRequest(SetLockStateRequest(customerId, deviceId, commandType))
    }

    override fun requestLatestLockStatus(deviceId: Int, customerId: Int) {
        queueBaseModelRequest(GetLatestDeviceStatusV2Request(customerId, GetLatestDeviceStatusV2Request.DEVICE_SHEET_POLLING_TIMEOUT, listOf(deviceId)))
    }
}
