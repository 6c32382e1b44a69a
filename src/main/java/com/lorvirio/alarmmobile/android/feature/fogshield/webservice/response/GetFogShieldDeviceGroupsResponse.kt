/*
 * Moshi model for the device groups reply. The DeviceGroupList JSON field maps to deviceGroups,
 * which is an empty list when the field is absent.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFogShieldDeviceGroupsResponse(

    @Json(name = "DeviceGroupList") val deviceGroups: List<FogShieldDeviceGroup> = ArrayList()

) : BaseMwsResponse()
