/*
 * Sends the alarm mode account settings requests through the base client's queue and decides which
 * replies reach the listener. Each do method builds one request from the given customer id and
 * queues it. The replies arrive later as model updates, filtered by isUpdateRelevant.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request.GetAlarmModeSettingsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request.UpdateAlarmModeSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmModeSettingsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), AlarmModeSettingsClient {

    /**
     * Holds the canonical names of all three requests queued here, so the replies to the read, the
     * update and the fence list all pass.
     */
    private val relevantRequestClasses = listOf(
        GetAlarmModeSettingsRequest::class.java.canonicalName,
        UpdateAlarmModeSettingsRequest::class.java.canonicalName,
        GetAllFencesForCustomerRequest::class.java.canonicalName,
    )

    /**
     * This is a plain membership test, so any name not in the list gives false.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass in relevantRequestClasses

    override fun doGetAlarmModeSettingsRequest(customerId: Int) = queueBaseModelRequest(GetAlarmModeSettingsRequest(customerId))

    /**
     * The request posts the flag as text. The reply carries the settings as the server saved them.
     */
    override fun doUpdateAlarmModeSettingsRequest(customerId: Int, allowDeviceLocationSharing: Boolean) =
        queueBaseModelRequest(UpdateAlarmModeSettingsRequest(customerId, allowDeviceLocationSharing))

    override fun doGetAllFencesForCustomer(customerId: Int) = queueBaseModelRequest(GetAllFencesForCustomerRequest(customerId))
}
