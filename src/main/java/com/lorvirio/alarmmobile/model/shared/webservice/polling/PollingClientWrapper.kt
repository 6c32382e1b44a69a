package com.lorvirio.alarmmobile.model.shared.webservice.polling

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * Wrapper used to hook in and register itself as a polling delegate, as well as fetching
 * a response to a request.
 */
interface PollingClientWrapper<T : BaseResponse> {

    /**
     * Suspending function that makes a request and returns the [CoroutineResponse] of that attempt.
     */
    suspend fun getResponse(): CoroutineResponse<T>?

    /**
     * Register self as a polling delegate with the Client.
     */
    fun registerAsDelegate()

    /**
     * Unregister self as a polling delegate from the Client.
     */
    fun unregisterFromDelegates()
}
