/*
 * Builds an ExecuteActionSet call for one scene id and reads its reply with a new
 * BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Runs a scene (an action set).
 */
class ExecuteActionSetRequest(customerId: Int, actionSetId: Long) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        // The id is a Long, so it is turned into text with toString and posted through setPostData
        // rather than setIntPostData.
        setPostData("ActionSetId", actionSetId.toString())
    }

    override fun getAction(): String = "ExecuteActionSet"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
