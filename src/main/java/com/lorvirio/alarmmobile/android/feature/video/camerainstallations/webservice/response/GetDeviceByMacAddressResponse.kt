package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * Response model for GetDeviceByMacAddress MWS endpoint.
 * Contains a list of devices matching the provided MAC address.
 */
@JsonClass(generateAdapter = true)
data class GetDeviceByMacAddressResponse(
    @Json(name = "Devices")
    val devices: List<DeviceModel>
) : BaseMwsResponse() {

    // Devices that have a MAC address and are not already among the installing ids
    fun getFilteredDeviceList(currentInstallingIds: Set<String>): List<DeviceModel> {
        return devices.filter {
            // Null or empty MACs are always dropped. The MAC is lowercased with the default locale
            // before lookup, so currentInstallingIds must hold lowercase ids to match.
            !it.macAddress.isNullOrEmpty() && it.macAddress.lowercase(Locale.getDefault()) !in currentInstallingIds
        }
    }
}
