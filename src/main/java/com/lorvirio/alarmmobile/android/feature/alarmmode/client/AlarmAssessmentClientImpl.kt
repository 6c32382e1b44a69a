/*
 * Narrows an AlarmClientImpl to the alarm assessment screens: the listener given as classTag gets
 * only the model updates whose type matches the device locations request.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Hands [classTag] the device locations that the alarm mode socket handler asks for.
 */
class AlarmAssessmentClientImpl(
    applicationInstance: AlarmApplication,
    requestProcessor: IRequestProcessor,
    classTag: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(applicationInstance, requestProcessor, classTag), AlarmAssessmentClient {

    /**
     * Matching is by canonical class name, so a null type or any other request's name gives false.
     */
    override fun isUpdateRelevant(type: String?): Boolean =
        type == GetAlarmModeDeviceLocationsRequest::class.java.canonicalName
}
