package com.lorvirio.alarmmobile.model.shared.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest

/**
 * Supplies the post fields every token request carries (customer, device, build...).
 */
interface BaseTokenRequestDependencyProvider : BuildConfigHelperProvider {
    fun provideTokenRequestPostData(customerId: Int, tokenRequest: TokenRequest, isTokenSharingEnabled: Boolean)
}
