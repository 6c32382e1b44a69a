/*
 * Sends the two drone requests for the selected customer, suspending until getResponseOrError
 * gives either the reply or the error.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.client

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DroneClientImpl(
    private val alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(alarmApplication, requestProcessor, listener), DroneClient {

    /**
     * Only updates from the two drone requests count as relevant, matched by canonical class name;
     * a null name matches neither.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetDronePoisRequest::class.java.canonicalName || className == GetDroneMissionsRequest::class.java.canonicalName

    /**
     * selectedCustomerId is read at call time, so each request goes out for whichever customer is
     * selected when it is made.
     */
    override suspend fun doGetDronePoisRequest(deviceId: Int) =
        coroutinesSyncResponseHandler.getResponseOrError(GetDronePoisRequest(alarmApplication.selectedCustomerId, deviceId))

    override suspend fun doGetDroneMissionsRequest(deviceId: Int) =
        coroutinesSyncResponseHandler.getResponseOrError(GetDroneMissionsRequest(alarmApplication.selectedCustomerId, deviceId))
}
