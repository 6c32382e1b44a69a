/*
 * Declares the fence editing calls: the radius-size settings are fetched by suspending and
 * returned as a CoroutineResponse, while geocoding, saving and deleting a fence are queued and
 * return nothing.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface AddEditFenceClient : AlarmClient {

    suspend fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int): CoroutineResponse<GetGeoFenceRadiusSizeSettingsResponse>

    fun doGetGeoCodeRequest(customerId: Int, address: String)

    fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams)

    fun doDeleteFenceRequest(customerId: Int, fenceId: Long)
}
