/*
 * Returns in one response both the stored Wi-Fi credentials and the unsupported SSID formats,
 * under the same JSON names used by the two separate responses.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Either list becomes empty when its field is absent, so callers can iterate without null checks.
 */
@JsonClass(generateAdapter = true)
internal data class GetSelectWifiNetworkInfoV2Response(
    @Json(name = "StoredWifiCredentials") val storedWifiCredentials: List<StoredWifiCredentials> = emptyList(),
    @Json(name = "UnsupportedSsidFormatList") val unsupportedSsidFormatList: List<String> = emptyList(),
) : BaseMwsResponse()
