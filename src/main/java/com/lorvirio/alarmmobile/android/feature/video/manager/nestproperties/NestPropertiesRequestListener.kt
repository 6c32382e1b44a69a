/*
 * Handles the outcome of a Nest properties request for NestPropertiesManager. A valid response is
 * cached on the app instance and then handed to the manager. For an unexpected error, the manager
 * is told about a lost connection unless the device reports connectivity and hasNoConnection() is
 * false. Nothing is done when the request finishes.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

class NestPropertiesRequestListener(
        private val request: BaseTokenRequest<GetNestPropertiesResponse>,
        modelRequestListenerDelegate: ModelRequestListenerDelegate,
        private val nestPropertiesManager: NestPropertiesManager)
    : BaseModelRequestListener<GetNestPropertiesResponse>(request, modelRequestListenerDelegate) {


    override fun notifyTokenValid(response: GetNestPropertiesResponse) {
        // Caching comes before the manager is notified, so the cached response already exists when
        // the manager reacts.
        AppInstanceHolder().appInstance.cacheResponse(response)
        nestPropertiesManager.nestPropertiesResponseReceived(response)
    }

    override fun notifyUnexpectedError(e: Throwable) {
        // Both conditions must hold to drop the error silently. Either no device connectivity or a
        // true hasNoConnection() leads to onNoConnection.
        if (Connectivity.isConnected(AppInstanceHolder().appInstance.context) && !hasNoConnection()) {
            return
        }
        // The original request is passed on so the manager can act on it later.
        nestPropertiesManager.onNoConnection(request)
    }

    override fun doRequestFinished() {
        // no-op
    }

}
