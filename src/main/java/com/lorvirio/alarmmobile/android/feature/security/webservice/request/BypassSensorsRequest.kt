package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.GetSecuritySystemListResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Bypasses the sensors [sensorIds] of [customerId]'s disarmed system until it is next disarmed.
 * The reply is the security system list.
 */
class BypassSensorsRequest(customerId: Int, sensorIds: List<Int>) :
    BaseTokenRequest<GetSecuritySystemListResponse>(customerId) {

    init {
        setPostData("SensorIds", sensorIds.joinToString(","))
    }

    override fun getAction(): String = "BypassSensors"

    override fun doParseXml(parser: XmlPullParser): GetSecuritySystemListResponse =
        GetSecuritySystemListResponseParser().parse(parser)
}
