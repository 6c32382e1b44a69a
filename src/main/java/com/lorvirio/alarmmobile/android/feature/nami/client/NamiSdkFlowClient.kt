/*
 * Declares the four suspending Nami micro API requests that a flow client offers. Each returns its
 * response or null, so callers must handle a missing reply.
 */
package com.lorvirio.alarmmobile.android.feature.nami.client

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiGetAccountStatusResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The Nami micro API calls of the add-device flow. Each reply is also cached.
 */
interface NamiSdkFlowClient : AlarmClient {
    /**
     * Callers can get null instead of a response and must check for it before reading any fields.
     */
    suspend fun doCreateNamiAccountRequest(): NamiCreateAccountResponse?
    suspend fun doGetNamiAccountStatusRequest(): NamiGetAccountStatusResponse?
    suspend fun doGenerateNamiSessionCodeRequest(): GenerateNamiSessionCodeResponse?
    suspend fun doGetSdkConfigurationRequest(): GetNamiSdkConfigurationResponse?
}
