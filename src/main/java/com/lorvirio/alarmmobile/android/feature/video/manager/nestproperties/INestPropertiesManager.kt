package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse

/**
 * The system's Nest (Google SDM) properties: client id, project and access token.
 */
interface INestPropertiesManager {
    /** Blocks until the properties are known; null when they could not be had. */
    fun getNestPropertiesAsync(): GetNestPropertiesResponse?

    /** Blocks for the Nest client id; empty when unknown. */
    fun getClientIdAsync(): String

    fun clearNestProperties()
}
