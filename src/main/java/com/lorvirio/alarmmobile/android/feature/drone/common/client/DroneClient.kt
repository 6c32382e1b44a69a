/*
 * The drone card's two suspend calls. Each takes a device id and returns a CoroutineResponse
 * holding either the reply or the error, which callers unpack with getResponse.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.client

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * The drone card's client: the points of interest and missions of a drone.
 */
interface DroneClient : AlarmClient {
    suspend fun doGetDronePoisRequest(deviceId: Int): CoroutineResponse<GetDronePoisResponse>

    suspend fun doGetDroneMissionsRequest(deviceId: Int): CoroutineResponse<GetDroneMissionsResponse>
}
