/*
 * Models the web-service response that carries device-name validation regex info. With Moshi's
 * generated adapter, a body lacking the DeviceNameValidationRegExInfo key yields a
 * default-constructed DeviceNameValidationRegExInfo instead of failing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceNameValidationRegExInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceNameValidationRegExInfoResponse(
    @Json(name = "DeviceNameValidationRegExInfo")
    val regExInfo: DeviceNameValidationRegExInfo = DeviceNameValidationRegExInfo()
) : BaseMwsResponse()
