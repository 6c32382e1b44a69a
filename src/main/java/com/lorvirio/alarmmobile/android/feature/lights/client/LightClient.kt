package com.lorvirio.alarmmobile.android.feature.lights.client

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface LightClient : AlarmClient {

    /**
     * Sends [light]'s on state and, for a dimmer, its level; [turnOff] turns it off instead.
     */
    fun turnLightOnOffWithDimming(requestId: Int, light: LightItem, turnOff: Boolean)
}
