/*
 * Sends the SystemGroupUberPausePushNotifications action for one system group id, sets no post
 * data itself, and parses the XML reply into a BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Pauses the push notifications of this device on the system group.
 */
class SystemGroupUberPausePushNotificationsRequest(systemGroupId: Int) : SystemGroupRequest<BaseCommandResponse>(systemGroupId) {

    /**
     * This action name is all that sets this request apart from the subscribe and token-update
     * requests beside it.
     */
    override fun getAction(): String = "SystemGroupUberPausePushNotifications"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
