package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * The app's request queue. Requests are sent in queue order; their listeners hear back on the main
 * thread.
 */
interface IRequestProcessor {

    /** Token sent with every token request; null until login. */
    var sessionToken: String?

    fun queueRequest(request: BaseRequest<*>)

    /** Puts the request at the head of the queue, ahead of anything waiting. */
    fun queueRequestAsFirst(request: BaseRequest<*>)

    /** Holds back micro-API requests (e.g. while their JWT is refreshed) until [restoreQueue]. */
    fun pauseQueue()

    fun restoreQueue()

    /** Drops every request still waiting to be sent. */
    fun clearQueue()
}
