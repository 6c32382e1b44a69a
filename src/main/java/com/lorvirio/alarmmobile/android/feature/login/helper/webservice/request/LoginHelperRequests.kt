package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request

import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.AccountRecoveryResponse
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.LoginSetupResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks the server to send the login details of the account with this email address to it. Sent
 * before login, so it names no customer.
 */
class AccountRecoveryRequest(emailAddress: String) : BaseTokenRequest<AccountRecoveryResponse>(0) {
    init {
        setPostData("EmailAddress", emailAddress)
    }

    override fun getAction(): String = "AccountRecovery"

    override fun useJson(): Boolean = true
}

/**
 * Asks the server to send an invitation to set up a login for the account with this email
 * address.
 */
class LoginSetupRequest(emailAddress: String) : BaseTokenRequest<LoginSetupResponse>(0) {
    init {
        setPostData("EmailAddress", emailAddress)
    }

    override fun getAction(): String = "LoginSetup"

    override fun useJson(): Boolean = true
}
