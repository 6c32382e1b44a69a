/*
 * Holds the SSID formats the server reports as unsupported for camera Wi-Fi scanning.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the empty-list default when the JSON omits the field.
 */
@JsonClass(generateAdapter = true)
internal data class GetCameraScanWifiConstraintsResponse(
    @Json(name = "UnsupportedSsidFormatList")
    val unsupportedSsidFormatList: List<String> = emptyList(),
) : BaseMwsResponse()
