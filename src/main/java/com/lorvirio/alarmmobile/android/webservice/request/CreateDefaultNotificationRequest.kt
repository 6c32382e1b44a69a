package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Creates the default notification of one type ([notificationType], a customer notification type
 * code) for a device, e.g. a call notification for an intercom camera.
 */
class CreateDefaultNotificationRequest(deviceId: Int, customerId: Int, notificationType: Int) :
    BaseTokenRequest<CreateDefaultNotificationResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setIntPostData("NotificationType", notificationType)
    }

    override fun getAction(): String = "CreateDefaultNotification"

    override fun doParseXml(parser: XmlPullParser): CreateDefaultNotificationResponse =
        object : BaseResponseParser<CreateDefaultNotificationResponse>() {
            override fun doParse(parser: XmlPullParser): CreateDefaultNotificationResponse =
                CreateDefaultNotificationResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
