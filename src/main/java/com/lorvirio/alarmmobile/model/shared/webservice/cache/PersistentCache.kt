package com.lorvirio.alarmmobile.model.shared.webservice.cache

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The response cache for the life of the process (until [clearCache], e.g. on logout). Safe to use
 * from the request threads and the main thread.
 */
class PersistentCache : BaseResponseCache {

    private val responses = ConcurrentHashMap<Class<*>, BaseResponse>()
    private val invalidated = ConcurrentHashMap.newKeySet<Class<*>>()

    override fun <T : BaseResponse> cacheResponse(response: T) {
        responses[response.javaClass] = response
        invalidated.remove(response.javaClass)
    }

    override fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? = type.cast(responses[type])

    override fun <T : BaseResponse> clearCachedResponse(type: Class<T>) {
        responses.remove(type)
        invalidated.remove(type)
    }

    override fun <T : BaseResponse> shouldRefreshCachedResponse(type: Class<T>): Boolean =
        !responses.containsKey(type) || invalidated.contains(type)

    override fun <T : BaseResponse> invalidateCachedResponse(type: Class<T>) {
        invalidated.add(type)
    }

    fun clearCache() {
        responses.clear()
        invalidated.clear()
    }
}
