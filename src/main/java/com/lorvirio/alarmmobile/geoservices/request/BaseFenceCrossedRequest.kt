package com.lorvirio.alarmmobile.geoservices.request

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import java.util.Date

/**
 * A fence-crossing report, posted to `baseUrl/action` with the device identity and geo password
 * (no session token), and the crossing time (GMT) under [crossingTimeKey].
 */
abstract class BaseFenceCrossedRequest<T>(
    deviceUid: String,
    haiku: String,
    geoPassword: String?,
    crossingTime: Date,
    crossingTimeKey: String,
) : BaseRequest<T>() {

    init {
        setPostData("MobileDeviceUid", deviceUid)
        setPostData("Haiku", haiku)
        setPostData("GeoPassword", geoPassword.orEmpty())
        setPostData(crossingTimeKey, BaseDateUtils.getGmtDateFormatted(crossingTime))
    }

    abstract val action: String

    override fun getRequestUrl(baseUrl: String): String = "$baseUrl/$action"
}
