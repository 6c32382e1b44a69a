/*
 * Narrows an AlarmClientImpl to the alarm recap sheet: it passes on the recap info replies and
 * queues the recap's dismissal for the selected customer.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.DismissAlarmRecapRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Hands [classTag] the recap replies and sends the recap's dismissal.
 */
class AlarmRecapClientImpl(
    private val applicationInstance: AlarmApplication,
    requestProcessor: IRequestProcessor,
    classTag: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(applicationInstance, requestProcessor, classTag), AlarmRecapClient {

    /**
     * Only GetAlarmRecapInfoRequest's canonical name matches, and a null type gives false.
     */
    override fun isUpdateRelevant(type: String?): Boolean =
        type == GetAlarmRecapInfoRequest::class.java.canonicalName

    override fun dismissAlarmRecap(alarmId: Int) {
        // The customer id is read when this is called, so the dismissal goes to whichever customer
        // is selected at that moment.
        queueBaseModelRequest(DismissAlarmRecapRequest(applicationInstance.selectedCustomerId, alarmId))
    }
}
