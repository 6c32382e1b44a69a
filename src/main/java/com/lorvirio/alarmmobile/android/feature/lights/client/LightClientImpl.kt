/*
 * Turns a light command into a SetLightStateRequest and queues it through the base client. Among
 * replies, only those of that request class count as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.lights.client

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SetLightStateRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Sends light commands; their replies concern it.
 */
class LightClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    viewMetricLocation: String?
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), LightClient {

    init {
        // The metric location goes into the field inherited from AlarmClientImpl.
        mViewMetricLocation = viewMetricLocation
    }

    override fun isUpdateRelevant(className: String?): Boolean =
        className == SetLightStateRequest::class.java.canonicalName

    override fun turnLightOnOffWithDimming(requestId: Int, light: LightItem, turnOff: Boolean) {
        // turnOff overrides the light's own state. A dimmer that is on at 60, with turnOff false,
        // sends on with level 60; a non-dimmer, or any request to turn off, sends a null level.
        val turnOn = !turnOff && light.lightOnState
        queueBaseModelRequest(
            SetLightStateRequest(requestId, light.id, turnOn, light.lightLevel.takeIf { light.supportsDimming && turnOn })
        )
    }
}
