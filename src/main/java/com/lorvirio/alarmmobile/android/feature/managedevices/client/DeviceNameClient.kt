/*
 * Fetches and renames this phone's name on the server. Both requests carry the phone's device UID
 * and the customer ID passed by the caller. Only updates caused by these two requests are treated
 * as relevant to this client's listener.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/** Reads and renames this phone's name on the server; the replies come back as model updates. */
class DeviceNameClient(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener) {

    /**
     * Read once when the client is built; both requests send this same value.
     */
    private val deviceUid = VersionUtils.getDeviceUid(application)

    /**
     * Matching is on canonical class names, so a response to any other request class is reported
     * as not relevant.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass in listOf(
        GetPhoneDeviceNameRequest::class.java.canonicalName,
        UpdatePhoneDeviceNameRequest::class.java.canonicalName,
    )

    fun doGetPhoneDeviceNameRequest(customerId: Int) = queueBaseModelRequest(GetPhoneDeviceNameRequest(customerId, deviceUid))

    fun doUpdatePhoneDeviceNameRequest(customerId: Int, deviceName: String) =
        queueBaseModelRequest(UpdatePhoneDeviceNameRequest(customerId, deviceUid, deviceName))
}
