/*
 * Wraps the session id and the onboarding payload in a LookupDeviceInfoRequest and queues it
 * through MatterClientImpl. Updates tagged with that request class are the only ones treated as
 * relevant.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.LookupDeviceInfoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class CollectOnboardingPayloadClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(alarmApplication, requestProcessor, presenter, LookupDeviceInfoRequest::class.java), CollectOnboardingPayloadClient {

    /**
     * Both strings go into the request as given. This client does no trimming and no format check.
     */
    override fun lookupDeviceInfo(sessionId: String, onboardingPayload: String) =
        queueMicroApiRequest(LookupDeviceInfoRequest(sessionId, onboardingPayload))
}
