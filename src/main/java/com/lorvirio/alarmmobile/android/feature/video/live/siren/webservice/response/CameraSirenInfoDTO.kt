/*
 * Describes one camera siren's state as received in JSON, with a Moshi adapter generated from the
 * @Json key names.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraSirenInfoDTO(
        @Json(name = "DeviceId")
        val deviceId: Int,
        @Json(name = "TimestampEndUtc")
        var timestampEndUtc: String?,
        @Json(name = "IsActive")
        var isActive: Boolean,
        @Transient
        var isActualUpdate: Boolean = true,
        @Json(name = "IsWarningSoundEnabled")
        val isWarningSoundEnabled: Boolean,
        @Json(name = "IsWarningLightEnabled")
        val isWarningLightEnabled: Boolean
)
