package com.lorvirio.alarmmobile.android.feature.auth.login.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Logs in with a username and password. It is sent before any system is chosen, so it names no
 * customer.
 */
class LoginRequest(username: String, password: String) : BaseTokenRequest<LoginResponse>(0) {

    init {
        setPostData("Username", username)
        setPostData("Password", password)
    }

    override fun getAction(): String = "Login"

    override fun doParseXml(parser: XmlPullParser): LoginResponse = LoginResponseParser().parse(parser)
}
