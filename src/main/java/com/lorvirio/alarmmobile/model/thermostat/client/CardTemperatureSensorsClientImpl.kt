/*
 * Fetches the remote temperature sensor list for the temperature sensors card by queueing a
 * GetRTSListRequest through the shared AlarmClientImpl request machinery. It treats only updates
 * from that same request class as relevant to it.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import android.os.Bundle
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.GetRTSListRequest

/**
 * Asks for the customer's remote temperature sensors (GetRTSList) for the temperature sensors card.
 */
class CardTemperatureSensorsClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CardTemperatureSensorsClient {

    /**
     * Compares canonical class names, so any other request class, or a null name, gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean = className == GetRTSListRequest::class.java.canonicalName

    override fun getRTSList(customerId: Int, refreshDataFromServer: Boolean, getRTSList: Boolean, metaData: Bundle?) {
        // A null metaData is replaced by an empty Bundle, so queueBaseModelRequest always receives
        // a non-null one.
        queueBaseModelRequest(GetRTSListRequest(customerId, false, false), metaData ?: Bundle())
    }
}
