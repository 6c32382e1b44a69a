/*
 * Moshi models for a device response whose traits map is read for the Connectivity and CameraVideo
 * traits, and DeviceTrait only groups these types.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class DeviceTrait {
    /** Whether a Nest camera reaches Google's servers (the Connectivity trait's status). */
    enum class ConnectivityStatusEnum {
        ONLINE,
        OFFLINE
    }

    @JsonClass(generateAdapter = true)
    data class DeviceResponse(
        val traits: Traits
    ) {
        @JsonClass(generateAdapter = true)
        data class Traits(
            @Json(name = "sdm.devices.traits.Connectivity") val connectivity: ConnectivityTrait?,
            @Json(name = "sdm.devices.traits.CameraVideo") val cameraEnabled: CameraEnabledTrait?
        ) {
            @JsonClass(generateAdapter = true)
            data class ConnectivityTrait(
                val status: String
            )

            @JsonClass(generateAdapter = true)
            data class CameraEnabledTrait(
                val enabled: Boolean
            )
        }
    }
}
