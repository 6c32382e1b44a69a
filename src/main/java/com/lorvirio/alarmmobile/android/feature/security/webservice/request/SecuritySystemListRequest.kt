package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.GetSecuritySystemListResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the security system's partitions with their arming states and alarms, and the
 * sensors' states when [includeSensorStatusItems]. [isInAlarm] tells the server the app is
 * showing an alarm; [requestSource] says what asked (1: the security card's own load, 2: a socket
 * event).
 */
class SecuritySystemListRequest @JvmOverloads constructor(
    customerId: Int,
    isInAlarm: Boolean,
    requestSource: Int = 0,
    includeSensorStatusItems: Boolean = false,
    useSecureConnection: Boolean = false,
    forceServerError: Boolean = false
) : BaseTokenRequest<GetSecuritySystemListResponse>(customerId, useSecureConnection, forceServerError) {

    init {
        setPostData("IsInAlarm", isInAlarm.toString())
        setIntPostData("RequestSource", requestSource)
        setPostData("IncludeSensorStatusItems", includeSensorStatusItems.toString())
    }

    override fun getAction(): String = "GetSecuritySystemList"

    override fun doParseXml(parser: XmlPullParser): GetSecuritySystemListResponse =
        GetSecuritySystemListResponseParser().parse(parser)
}
