/*
 * Moshi-decoded response carrying the DeviceProfiles array as profile items. The list defaults to
 * empty when the key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterDeviceProfilesListResponse(@Json(name = "DeviceProfiles") val wifiDeviceProfiles: List<WifiDeviceProfileItem> = ArrayList()) : BaseMwsResponse()
