/*
 * Builds an UberSubscribeToPushNotifications call that posts no fields of its own. Its content
 * beyond the action name comes from the BaseTokenRequest base built with customerId, and the reply
 * is read with a new BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Subscribes this device to push notifications on all the user's systems.
 */
class UberSubscribeToPushNotificationsRequest(customerId: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    override fun getAction(): String = "UberSubscribeToPushNotifications"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
