package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The video intercom's calls (accept, buzz, decline, end) and its contact directory, through the
 * intercom micro API.
 */
interface IntercomMicroApiClient : AlarmClient {

    fun doAcceptCallRequest(callId: Long, mobileDeviceUid: String)

    fun doBuzzCallRequest(callId: Long, shouldOpen: Boolean, mobileDeviceUid: String)

    fun doDeclineCallRequest(callId: Long)

    fun doEndCallRequest(callId: Long)

    suspend fun doGetIntercomContactListCoroutineRequest(): GetIntercomContactListResponse
}
