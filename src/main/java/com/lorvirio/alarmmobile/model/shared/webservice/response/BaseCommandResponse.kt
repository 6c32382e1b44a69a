package com.lorvirio.alarmmobile.model.shared.webservice.response

/**
 *
 * Base Command Response class
 * This response is a base class for all command responses from which other responses derived
 */

open class BaseCommandResponse : BaseMwsResponse() {

    /**
     * Command responses are never cached
     */
    override fun shouldCacheResponse(): Boolean {
        // Overrides the BaseResponse default of true; shouldProcessResponse still returns true.
        return false
    }

}
