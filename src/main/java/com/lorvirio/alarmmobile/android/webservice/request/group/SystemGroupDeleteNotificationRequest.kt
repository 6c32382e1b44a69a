/*
 * Builds a SystemGroupDeleteNotification call that is addressed by system group id through
 * SystemGroupRequest instead of a customer id. It posts no fields of its own and reads the reply
 * with a new BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Deletes a notification of the system group.
 */
class SystemGroupDeleteNotificationRequest(systemGroupId: Int) : SystemGroupRequest<BaseCommandResponse>(systemGroupId) {

    override fun getAction(): String = "SystemGroupDeleteNotification"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
