/*
 * Moshi's generated adapter reads the JSON field "BluetoothId" into bleDevicePassword, which stays
 * null when the field is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBleDevicePasswordResponse(
    @Json(name = "BluetoothId")
    val bleDevicePassword: String? = null
) : BaseMwsResponse()
