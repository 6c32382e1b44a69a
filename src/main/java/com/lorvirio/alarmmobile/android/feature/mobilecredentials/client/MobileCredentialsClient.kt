package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client contract for sending a mobile credential authentication request built from a token, an
 * optional message id and facility code, a card number, a data format type and haiku.
 */
interface MobileCredentialsClient : AlarmClient {
    fun doMobileCredentialAuthenticationRequest(
            requestToken: String,
            mobileMessageId: Long?,
            mobileCredentialFacilityCode: String?,
            mobileCredentialUFormCardNumber: Int,
            mobileCredentialDataFormatType: Int,
            haiku: String)
}
