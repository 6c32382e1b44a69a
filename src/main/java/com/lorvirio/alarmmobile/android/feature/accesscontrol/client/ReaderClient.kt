/*
 * Declares the reader operations an alarm client offers. Two calls queue a request and report back
 * through the client's listener, and two suspend calls return the server's typed response straight
 * to the caller.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ReaderClient : AlarmClient {

    fun sendOpenClose(customerId: Int,
                      deviceId: Int,
                      openCloseType: Int)

    fun buzzOpen(customerId: Int,
                 deviceId: Int)

    suspend fun doOpenClose(customerId: Int,
                            deviceId: Int,
                            openCloseType: Int): OpenCloseReaderResponse

    suspend fun doBuzzOpen(customerId: Int,
                           deviceId: Int): BuzzOpenReaderResponse

}
