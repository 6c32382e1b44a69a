/*
 * Builds intercom web service requests and typed request listeners; it holds no state, so one
 * instance can serve any number of calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomCameraListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.StartIntercomCallRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * Class that builds WS requests and their listeners.
 */
class DoorbellStreamManagerClientRequestBuilder {
    /**
     * The customer id is read from appNetworkInterface at call time, so a change of selected
     * customer applies to the next request built.
     */
    fun buildGetIntercomCameraListRequest(
        appNetworkInterface: AppNetworkInterface,
        lc: Int,
        mc: Int
    ): GetIntercomCameraListRequest {
        return GetIntercomCameraListRequest(
            customerId = appNetworkInterface.selectedCustomerId,
            lc = lc,
            mc = mc
        )
    }

    /**
     * Unlike the camera list request, this one carries no customer id; lc and mc are passed by
     * position.
     */
    fun buildStartIntercomCallRequest(
        lc: Int,
        mc: Int
    ): StartIntercomCallRequest {
        return StartIntercomCallRequest(lc, mc)
    }

    /**
     * R is tied to the request's own type parameter, so the listener built for a request can only
     * handle that request's response type.
     */
    fun <T : BaseTokenRequest<R>, R : BaseMwsResponse> buildRequestListener(
        request: T,
        appNetworkInterface: AppNetworkInterface
    ): BaseModelRequestListener<R> {
        return BaseModelRequestListener<R>(request, appNetworkInterface)
    }
}
