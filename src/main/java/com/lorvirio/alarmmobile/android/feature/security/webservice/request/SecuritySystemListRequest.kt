package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.GetSecuritySystemListResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the security system's partitions with their arming states and alarms. [isInAlarm]
 * tells the server the app is showing an alarm; [requestSource] says what asked (2: a socket
 * event).
 */
class SecuritySystemListRequest(customerId: Int, isInAlarm: Boolean, requestSource: Int) :
    BaseTokenRequest<GetSecuritySystemListResponse>(customerId) {

    init {
        setPostData("IsInAlarm", isInAlarm.toString())
        setIntPostData("RequestSource", requestSource)
    }

    override fun getAction(): String = "GetSecuritySystemList"

    override fun doParseXml(parser: XmlPullParser): GetSecuritySystemListResponse =
        GetSecuritySystemListResponseParser().parse(parser)
}
