/*
 * Moshi-decoded web service response with one optional device name, which stays null when the JSON
 * has no DeviceName field.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNewPhoneDeviceNameResponse(

    @Json(name = "DeviceName") val deviceName: String? = null

) : BaseMwsResponse()
