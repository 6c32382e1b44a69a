package com.lorvirio.alarmmobile.model.shared.webservice.response

/**
 * Both hooks default to true; subclasses override them, as command responses do for caching.
 */
abstract class BaseResponse {

    /**
     * Controls whether or not this response should be cached
     */
    open fun shouldCacheResponse(): Boolean { return true }

    /**
     * Controls whether or not this response should be processed
     */
    open fun shouldProcessResponse(): Boolean { return true }

}
