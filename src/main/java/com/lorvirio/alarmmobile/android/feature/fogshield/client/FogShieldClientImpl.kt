/*
 * Builds the fog shield client on the shared AlarmClientImpl and reports only updates from the
 * device groups request as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.client

import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request.GetFogShieldDeviceGroupsRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class FogShieldClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), FogShieldClient {

    /**
     * A null class name never equals the canonical name, so it returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetFogShieldDeviceGroupsRequest::class.java.canonicalName
}
