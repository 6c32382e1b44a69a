/*
 * Holds a set of model delegates and a persistent cache. Request events go only to the delegates
 * whose isUpdateRelevant accepts the request class name. Most notifications are posted to the
 * handler, so delegates run on the handler's thread in posting order. Request-failed and
 * retry-confirmed notifications instead run on the caller's thread. The request class arrives
 * either as a REQUEST_CLASS string in the extra Bundle or as the canonical name of a request
 * object. The cache methods pass through to PersistentCache, which the class exposes through the
 * BaseResponseCache interface.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import android.os.Handler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.cache.BaseResponseCache
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.canonicalNameOrEmpty
import com.lorvirio.alarmmobile.util.thread.assertMainThread

class ModelManager(private val handler: Handler, modelDelegates: MutableSet<ModelDelegate>, cache: PersistentCache) :
    BaseResponseCache {
    private val modelDelegates: MutableSet<ModelDelegate>
    private val cache: PersistentCache

    fun addDelegate(delegate: ModelDelegate) {
        assertMainThread()
        modelDelegates.add(delegate)
    }

    fun removeDelegate(delegate: ModelDelegate) {
        assertMainThread()
        modelDelegates.remove(delegate)
    }

    fun notifyPollingStarted(extraData: Bundle) {
        // Posting defers the fan-out, so delegates see the Bundle as it is when the runnable
        // executes, not as it was when this method was called.
        handler.post { process(extraData) { it.handlePollingStarted(extraData) } }
    }

    /**
     * A missing REQUEST_CLASS key falls back to an empty name, which is still passed to each
     * delegate's isUpdateRelevant.
     */
    private fun process(extraData: Bundle, processFunction: (ModelDelegate) -> Unit) {
        process(extraData.getString("REQUEST_CLASS", ""), processFunction)
    }

    //call a ModelDelegate function on the ModelDelegates relevant to the given request class
    private fun process(requestClassName: String, processFunction: (ModelDelegate) -> Unit) {
        //apply isUpdateRelevant filter
        val filteredDelegates: List<ModelDelegate> = modelDelegates
            .filter { delegate: ModelDelegate ->
                delegate.isUpdateRelevant(
                    requestClassName
                )
            }
        //run the given function on each relevant delegate
        for (delegate in filteredDelegates) {
            // filter builds a new list, so a delegate added or removed inside processFunction does
            // not change which delegates this loop visits.
            processFunction(delegate)
        }
    }

    fun <T : BaseResponse> notifyModelUpdated(response: T, extraData: Bundle) {
        handler.post {
            val requeseClassName = extraData.getString("REQUEST_CLASS", "")
            // An empty class name is only logged. Delegates are still asked whether the empty name
            // is relevant to them.
            if (requeseClassName.isEmpty()) {
                BaseLogger.e(
                    "Request class is empty for response=" + response.canonicalNameOrEmpty() +
                            " and data=" + extraData
                )
            }
            process(extraData) { it.handleUpdate(response, extraData) }
        }
    }

    // Notifies the relevant model delegates that uber polling succeeded.
    fun <T : BaseMwsResponse> notifyUberPollingSucceeded(response: T, extraData: Bundle) {
        handler.post { process(extraData) { it.uberPollingSucceeded(response, extraData) } }
    }

    // Notifies the relevant model delegates that uber polling timed out.
    fun <T : BaseMwsResponse> notifyUberPollingTimedOut(response: T, extraData: Bundle) {
        handler.post { process(extraData) { it.uberPollingTimedOut(response, extraData) } }
    }

    fun doRequestFinished(extraData: Bundle) {
        handler.post { process(extraData) { it.doRequestFinished(extraData) } }
    }

    fun <T : BaseRequest<*>> notifyOnRequestFailed(request: T, e: HttpException?) {
        // Runs synchronously on the calling thread, unlike the posted notifications, and uses the
        // request object's canonical name as the class key.
        process(request.canonicalNameOrEmpty()) { it.onRequestFailed(request, e) }
    }

    fun notifyOnRetryDialogConfirmed(requestClassName: String) {
        process(requestClassName) { it.onRetryDialogConfirmed(requestClassName) }
    }

    fun <T : BaseRequest<*>> notifyNoConnection(request: T) {
        handler.post { process(request.canonicalNameOrEmpty()) { it.handleNoConnection(request) } }
    }

    //cache

    override fun <T : BaseResponse> cacheResponse(response: T) {
        // Cache operations pass straight through to the PersistentCache given at construction.
        cache.cacheResponse(response)
    }

    override fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? {
        return cache.getCachedResponse(type)
    }

    override fun <T : BaseResponse> clearCachedResponse(type: Class<T>) {
        cache.clearCachedResponse(type)
    }

    override fun <T : BaseResponse> shouldRefreshCachedResponse(type: Class<T>): Boolean {
        return cache.shouldRefreshCachedResponse(type)
    }

    override fun <T : BaseResponse> invalidateCachedResponse(type: Class<T>) {
        cache.invalidateCachedResponse(type)
    }

    fun clearCache() {
        cache.clearCache()
    }

    init {
        this.modelDelegates = modelDelegates
        this.cache = cache
    }
}
