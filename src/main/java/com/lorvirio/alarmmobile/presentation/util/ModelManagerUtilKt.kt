package com.lorvirio.alarmmobile.presentation.util

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * Requests a response to a [BaseTokenRequest] if the response does not exist in the ModelManager.
 *
 *
 * Returns either the response requested, or null.
 * When a request object is queued, this method will return null.  Just call it again in a while and it will be there if the request completed.
 */
fun <T : BaseMwsResponse, U : BaseMwsResponse, V : BaseTokenRequest<U>> getCachedResponseOrRequestNew(
    type: Class<T>,
    request: V
): T? {
    val returnedResponse = ModelManagerHolder.getModelManager().getCachedResponse(type)
    // On a cache miss the request is queued and null returned; call again later to pick up the
    // result.
    if (returnedResponse == null) {
        // Keeps any listener the caller already set; a default one is attached only when none
        // exists.
        if (request.listener == null) {
            request.listener = BaseModelRequestListener(request, AppInstanceHolder().appInstance)
        }
        // Every call that misses the cache queues the request again.
        RequestProcessor().queueRequest(request)
        return null
    }
    return returnedResponse
}
