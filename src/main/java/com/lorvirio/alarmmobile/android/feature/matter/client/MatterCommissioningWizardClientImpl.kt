/*
 * Gives the wizard a single client that receives both the hub's async messages, tagged as
 * MatterNullRequest, and the answer to its own CancelCommissioningDeviceRequest. Both classes are
 * in MatterClientImpl's relevant list.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CancelCommissioningDeviceRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Two classes go into the vararg, so isUpdateRelevant is true when an update's model id equals
 * either class's canonical name.
 */
class MatterCommissioningWizardClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(
    alarmApplication, requestProcessor, presenter,
    MatterNullRequest::class.java, CancelCommissioningDeviceRequest::class.java
), MatterCommissioningWizardClient {

    /**
     * None of the three ids is checked here. They go into the cancel request exactly as passed.
     */
    override fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String) =
        queueMicroApiRequest(CancelCommissioningDeviceRequest(sessionId, fabricId, nodeId))
}
