package com.lorvirio.alarmmobile.android.feature.auth.login.webservice

import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "lr" reply: the common attributes, the seamless login data node and the
 * `<CustomerLoginInfo AlarmModeEventsFilter="1,3"/>` node (attributes with the JSON names of
 * [CustomerLoginInfo]).
 */
class LoginResponseParser : BaseResponseParser<LoginResponse>() {

    override fun doParse(parser: XmlPullParser): LoginResponse {
        val response = LoginResponse()
        parseResponse("lr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, responseObject: LoginResponse, parser: XmlPullParser) {
        if (innerNodeName == "CustomerLoginInfo") {
            responseObject.customerLoginInfo = CustomerLoginInfo(alarmModeEventsFilter = getString(parser, "AlarmModeEventsFilter", ""))
        } else {
            super.parseInnerNode(innerNodeName, responseObject, parser)
        }
    }
}
