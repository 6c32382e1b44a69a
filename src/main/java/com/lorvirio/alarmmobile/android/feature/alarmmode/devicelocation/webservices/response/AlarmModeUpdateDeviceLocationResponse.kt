package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * POJO for the response from updating the device location
 */
@JsonClass(generateAdapter = true)
class AlarmModeUpdateDeviceLocationResponse(
) : BaseMwsResponse()
