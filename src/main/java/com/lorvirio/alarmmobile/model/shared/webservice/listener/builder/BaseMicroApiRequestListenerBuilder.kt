/*
 * Each call builds a fresh BaseMicroApiRequestListener from the given MicroApiRequest and network
 * interface. The listener's response type T comes from the request's type parameter, and the
 * builder keeps no state between calls.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener.builder

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

open class BaseMicroApiRequestListenerBuilder {
    fun <T : BaseMicroApiResponse> buildMicroApiRequestListener(
        microApiRequest: MicroApiRequest<T>,
        appNetworkInterface: AppNetworkInterface
    ): BaseMicroApiRequestListener<T> {
        return BaseMicroApiRequestListener<T>(microApiRequest, appNetworkInterface)
    }
}
