package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// region Downstream Response

@JsonClass(generateAdapter = true)
internal data class GetCameraStoredWifiCredentialsResponse(
    @Json(name = "StoredWifiCredentials") val storedWifiCredentials: List<StoredWifiCredentials> = emptyList(),
) : BaseMwsResponse()

// endregion Downstream Response
