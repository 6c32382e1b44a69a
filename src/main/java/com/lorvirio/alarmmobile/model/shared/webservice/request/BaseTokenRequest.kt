/*
 * Builds token-authenticated action requests for one customer id. At construction it hands itself
 * to a shared dependency provider, which supplies the token post data and the build config helper.
 * A deferred flag is toggled by defer and restore. The companion init must run before any instance
 * is built.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

abstract class BaseTokenRequest<T : BaseMwsResponse> @JvmOverloads constructor(val customerId: Int,
                                                     useSecureConnection: Boolean = false,
                                                     forceServerError: Boolean = false) :
        BaseActionRequest<T>(useSecureConnection), TokenRequest {

    companion object {
        private lateinit var helper: BaseTokenRequestDependencyProvider

        /**
         * Stores the provider in a lateinit field, so constructing a request before this call
         * throws UninitializedPropertyAccessException.
         */
        fun init(baseTokenRequestDependencyProvider: BaseTokenRequestDependencyProvider) {
            this.helper = baseTokenRequestDependencyProvider
        }
    }

    private var deferred = false

    init {
        init(forceServerError)
    }

    private fun init(forceServerError: Boolean) {
        if (forceServerError) {
            BaseLogger.d("gdebug forceServerError")
        }

        // Subclass property initializers have not run yet at this point, so anything the provider
        // calls back into must not rely on them.
        helper.provideTokenRequestPostData(this.customerId, this, forceServerError)
    }

    override fun setBaseTokenRequestPostData(key: String, value: String) {
        super.setPostData(key, value)
    }

    override fun isDeferred(): Boolean {
        return this.deferred
    }

    override fun defer() {
        this.deferred = true
    }

    override fun restore() {
        this.deferred = false
    }

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return helper.provideBuildConfigHelper()
    }

    override fun setSessionToken(sessionToken: String) {
        setPostData("SessionToken", sessionToken)
    }

    protected fun setIntPostData(key: String, value: Int) {
        setPostData(key, value.toString())
    }

    /**
     * Throws NullPointerException for a null response; true only when tokenStatus is 3 and the
     * login was not seamless.
     */
    override fun shouldCheckOffSite(response: T?): Boolean {
        return response!!.tokenStatus == 3 &&
                !response.didSeamlesslyLogin()
    }
}
