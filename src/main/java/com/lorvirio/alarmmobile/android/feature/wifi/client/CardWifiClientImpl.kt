package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * The Wi-Fi card's client the dashboard registers as a model delegate. The app sends no Wi-Fi
 * request of its own yet, so no update concerns it.
 */
class CardWifiClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener) {

    override fun isUpdateRelevant(className: String?): Boolean = false
}
