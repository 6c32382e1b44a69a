/*
 * Supplies a fixed response instead of reading the cache. getCachedResponseToUpdate ignores the
 * requested class and always returns Success with the response given at construction. Notification
 * is delegated to another updater, which by default is a ModelDelegatesUpdater sharing the same
 * network interface.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class NullResponseModelDelegatesUpdater<T : NullResponse>
/**
 * Does not retrieve a cached response and does not cache the emitted response
 */
(
    private val appNetworkInterface: AppNetworkInterface,
    private val response: T,
    private val modelDelegatesUpdater: IBaseModelDelegatesUpdater<T> = ModelDelegatesUpdater<T>(
        appNetworkInterface
    )
) : IBaseModelDelegatesUpdater<T> {
    override fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable> {
        return Success(response)
    }

    override fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle) {
        modelDelegatesUpdater.notifyModelDelegates(updatedResponse, requestClass, extraData)
    }
}
