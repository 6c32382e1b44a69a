package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks where the user with this username signs in: a redirect URL to the customer's sign-on page,
 * or the app's own password entry. Sent before login, so it names no customer.
 */
class GetSsoRedirectUrlRequest(username: String) : BaseTokenRequest<GetSsoRedirectUrlResponse>(0) {

    init {
        setPostData("Username", username)
    }

    override fun getAction(): String = "GetSsoRedirectUrl"

    override fun useJson(): Boolean = true
}
