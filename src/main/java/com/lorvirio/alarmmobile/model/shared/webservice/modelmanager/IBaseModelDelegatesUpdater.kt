/*
 * Contract for refreshing model delegates: fetch a response to update as an ActionResult that may
 * hold a failure, then broadcast the updated response tagged with its request class name.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface IBaseModelDelegatesUpdater<T : BaseResponse> {
    fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable>
    fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle)
}
