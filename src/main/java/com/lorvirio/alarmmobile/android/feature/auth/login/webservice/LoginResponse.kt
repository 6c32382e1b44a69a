package com.lorvirio.alarmmobile.android.feature.auth.login.webservice

import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to a username and password login. A successful login carries the session and the
 * systems the user may reach as seamless login data; a refused one is unsuccessful with the
 * reason as its error message.
 */
class LoginResponse : BaseMwsResponse() {

    /** The user's settings that came with the login (the alarm mode's event types). */
    var customerLoginInfo: CustomerLoginInfo = CustomerLoginInfo.emptyObject

    /**
     * True when the server accepted the credentials and opened a session.
     */
    fun isLoginSuccessful(): Boolean {
        val loginResult = seamlessLoginData?.loginResult ?: return false
        return isSuccess && didSeamlesslyLogin() && (loginResult == 0 || loginResult == 9)
    }

    override fun shouldCacheResponse(): Boolean = false
}
