package com.lorvirio.alarmmobile.android.feature.auth.login.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "lr" reply: the common attributes and the seamless login data node.
 */
class LoginResponseParser : BaseResponseParser<LoginResponse>() {

    override fun doParse(parser: XmlPullParser): LoginResponse {
        val response = LoginResponse()
        parseResponse("lr", response, parser)
        return response
    }
}
