/*
 * Builds Glide image-request headers from the same key/value post data a token request would send.
 * The init block fills a LazyHeaders.Builder through this object's setters, adding the build
 * number and session token last, and build() then turns it into headers.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.request.di.BaseTokenRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Collects the token request post data as headers for Glide, which needs a [LazyHeaders].
 */
internal class SessionTokenGlideHeaderBuilder(customerId: Int) : TokenRequest {
    val builder: LazyHeaders.Builder

    init {
        // The builder must exist before the provider call, because the provider is handed this
        // object and its setters write into the builder.
        builder = LazyHeaders.Builder()
        BaseTokenRequestDependencyProviderImpl.provideTokenRequestPostData(
            customerId,
            this,
            false
        )
        setBaseTokenRequestPostData(
            "ApplicationBuildNumber",
            VersionUtils.getBuildString()
        )
        setSessionToken(RequestProcessor().sessionToken)
    }

    override fun setSessionToken(sessionTokenValue: String?) {
        // A null or empty token is sent as the literal text "null", so the header is always set.
        val sessionToken = if (sessionTokenValue.isNullOrEmpty()) "null" else sessionTokenValue
        setBaseTokenRequestPostData("SessionToken", sessionToken)
    }

    override fun setBaseTokenRequestPostData(key: String?, value: String?) {
        // A pair with a null key or value is skipped without error.
        if (key != null && value != null) {
            builder.setHeader(key, value)
        }
    }

    fun build(): LazyHeaders {
        return builder.build()
    }
}
