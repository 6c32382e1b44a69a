package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Tells the monitoring station the user's answer to an alarm: posts EventId and IsVerified
 * (false cancels the alarm).
 */
class CancelVerifyAlarmRequest(customerId: Int, eventId: Int, isVerified: Boolean) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    override fun getAction(): String = "CancelVerifyAlarm"

    /** The reply body is not read. */
    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()

    init {
        setIntPostData("EventId", eventId)
        setPostData("IsVerified", isVerified.toString())
    }
}
