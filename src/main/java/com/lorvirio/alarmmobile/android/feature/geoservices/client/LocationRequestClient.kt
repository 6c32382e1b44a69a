package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/** The requests the screens that ask for the phone's location share. */
interface LocationRequestClient : AlarmClient {
    fun sendGetGeoServicesFeaturesRequest(customerId: Int)
}
