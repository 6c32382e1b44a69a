package com.lorvirio.alarmmobile.model.shared.webservice.response

/**
 * A response with no server request behind it (built from socket events); never cached.
 */
open class NullResponse : BaseResponse() {
    override fun shouldCacheResponse(): Boolean = false
}
