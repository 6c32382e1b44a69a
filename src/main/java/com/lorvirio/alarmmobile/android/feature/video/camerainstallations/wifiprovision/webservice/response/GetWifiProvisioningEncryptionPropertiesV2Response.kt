package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// region Downstream Response

@JsonClass(generateAdapter = true)
internal data class GetWifiProvisioningEncryptionPropertiesV2Response(
    @Json(name = "EncryptionPropertiesList") val encryptionPropertiesList: List<WirelessEncryptionProperties> = emptyList(),
    @Json(name = "EncryptionAlgorithmPropertiesList") val algorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = emptyList(),
) : BaseMwsResponse()

// endregion Downstream Response
