/*
 * Queues the card data request, built by BaaCardRequestBuilder, through the shared AlarmClientImpl
 * machinery. It marks only replies to that request as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Loads the business activity analytics card's data; its replies concern it.
 */
class CardBaaClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestBuilder: BaaCardRequestBuilder
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CardBaaClient {

    /**
     * Compares canonical class names; a null name or any other request class gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetBaaDashboardCardDataRequest::class.java.canonicalName

    override fun doGetDashboardCardData(userId: Int, groupId: Int?, forceRefresh: Boolean, showProgressBar: Boolean) {
        // The extra bundle carries the SHOW_PROGRESS_BAR flag into the queue along with the
        // request.
        queueBaseModelRequest(
            requestBuilder.buildGetDashboardCardDataRequest(userId, groupId, forceRefresh),
            Bundle().apply { putBoolean("SHOW_PROGRESS_BAR", showProgressBar) }
        )
    }
}
