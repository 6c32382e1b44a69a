package com.lorvirio.alarmmobile.android.feature.garage.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The garage client the dashboard registers as a model delegate. The app sends no garage request of
 * its own yet, so no update concerns it.
 */
open class GarageClientImpl @JvmOverloads constructor(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    protected val uberPollingManager: UberPollingManager,
    viewMetricLocation: String? = null
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener) {

    init {
        mViewMetricLocation = viewMetricLocation
    }

    override fun isUpdateRelevant(className: String?): Boolean = false
}
