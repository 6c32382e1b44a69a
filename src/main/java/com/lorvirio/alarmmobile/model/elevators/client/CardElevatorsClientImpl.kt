/*
 * Implements the elevators client on top of AlarmClientImpl, which receives the network interface,
 * request processor and listener. This subclass adds only the choice of which update notifications
 * concern it. Default arguments let callers leave out the request processor and the builder.
 */
package com.lorvirio.alarmmobile.model.elevators.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.elevators.webservices.request.GetElevatorsAndFloorsRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class CardElevatorsClientImpl(appNetworkInterface: AppNetworkInterface,
                   requestProcessor: IRequestProcessor = RequestProcessor(),
                   alarmListener: AlarmClient.AlarmClientListener,
                   private val requestBuilder: ElevatorsRequestBuilder = ElevatorsRequestBuilder())
    : AlarmClientImpl(appNetworkInterface, requestProcessor, alarmListener), CardElevatorsClient {

    /**
     * Compares against the canonical class name, so only updates named after
     * GetElevatorsAndFloorsRequest count. A null name never matches, because this top-level class
     * always has a non-null canonical name.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetElevatorsAndFloorsRequest::class.java.canonicalName
    }
}
