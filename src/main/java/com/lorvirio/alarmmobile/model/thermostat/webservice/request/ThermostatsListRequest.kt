/*
 * Requests the thermostat list, posting two boolean flags, and parses the XML reply with
 * GetThermostatsListResponseParser.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.parser.GetThermostatsListResponseParser
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

import org.xmlpull.v1.XmlPullParser

class ThermostatsListRequest(customerId: Int, forceUpdateCommand: Boolean, addToPendingCommands: Boolean) :
        BaseTokenRequest<GetThermostatsListResponse>(customerId) {

    override fun getAction(): String = "GetThermostatsListNew"

    companion object {
        private const val KEY_FORCE_UPDATE_COMMAND = "ForceUpdateCommand"
        private const val KEY_ADD_TO_PENDING_COMMANDS = "AddToPendingCommands"
    }

    init {
        // Boolean.toString posts each flag as the text "true" or "false".
        setPostData(KEY_FORCE_UPDATE_COMMAND, forceUpdateCommand.toString())
        setPostData(KEY_ADD_TO_PENDING_COMMANDS, addToPendingCommands.toString())
    }

    override fun doParseXml(parser: XmlPullParser): GetThermostatsListResponse {
        // The parser's result is cast, so any other result type throws a ClassCastException.
        return GetThermostatsListResponseParser().parse(parser) as GetThermostatsListResponse
    }

}
