/*
 * Creates a new MicroApiJwtClient from the given network interface, request processor and listener
 * on each call.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

open class MicroApiJwtClientProvider {
    /**
     * Open so that a subclass can hand back a different client.
     */
    open fun provideMicroApiJwtClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
    ): MicroApiJwtClient = MicroApiJwtClient(appNetworkInterface, requestProcessor, listener)
}
