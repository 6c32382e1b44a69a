package com.lorvirio.alarmmobile.model.shared.webservice.cache

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Responses kept by their class, one per class.
 */
interface BaseResponseCache {

    fun <T : BaseResponse> cacheResponse(response: T)

    fun <T : BaseResponse> getCachedResponse(type: Class<T>): T?

    fun <T : BaseResponse> clearCachedResponse(type: Class<T>)

    /** True when nothing is cached for [type] or its entry was invalidated. */
    fun <T : BaseResponse> shouldRefreshCachedResponse(type: Class<T>): Boolean

    /** Keeps the entry readable but marks it for refresh. */
    fun <T : BaseResponse> invalidateCachedResponse(type: Class<T>)
}
