package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to putting the system on or off test: until when it is now on test, empty when off.
 */
class SetSystemOnTestResponse : BaseMwsResponse() {
    var onTestUntil: String = ""

    override fun shouldCacheResponse(): Boolean = false
}
