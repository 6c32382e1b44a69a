package com.lorvirio.alarmmobile.android.feature.geoservices.client

/** The geo-services settings screen's requests; the replies come back as model updates. */
interface LocationClient : LocationRequestClient {
    fun doGetGeoLocationSettingsRequest(customerId: Int)

    fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String)

    fun doPauseTrackingRequest(customerId: Int, pause: Boolean)
}
