/*
 * Implements the updater contract on top of AppNetworkInterface. A cached response for the class
 * is wrapped as Success, or as a Failure naming the class when nothing is cached. Notifications
 * are forwarded only after the request class is stamped into the extra data.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ModelDelegatesUpdater<T : BaseResponse>(private val appNetworkInterface: AppNetworkInterface) :
    IBaseModelDelegatesUpdater<T> {
    override fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable> {
        val cachedResponse = appNetworkInterface
            .getCachedResponse(responseClass)
        return if (cachedResponse != null) Success(cachedResponse as T) else Failure(
            Throwable(
                "Failed to get cached response for " +
                        responseClass
            )
        )
    }

    override fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle) {
        // ModelManager reads this REQUEST_CLASS key to choose which delegates receive the update.
        // The caller's Bundle is modified in place.
        extraData.putString(
            "REQUEST_CLASS",
            requestClass
        )
        appNetworkInterface.notifyModelDelegates(
            updatedResponse,
            extraData
        )
    }
}
