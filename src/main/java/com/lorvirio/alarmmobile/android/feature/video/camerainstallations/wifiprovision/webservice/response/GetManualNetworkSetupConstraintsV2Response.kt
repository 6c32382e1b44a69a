/*
 * Carries the server's limits for manual network entry: characters banned in an SSID or password,
 * and a default encryption type.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON list is read into a Set, so repeated characters collapse; a missing encryption type
 * falls back to WPA2's integer value.
 */
@JsonClass(generateAdapter = true)
internal data class GetManualNetworkSetupConstraintsV2Response(
    @Json(name = "DisallowedSsidOrPasswordCharactersList")
    val disallowedSsidOrPasswordCharactersSet: Set<Char> = emptySet(),

    @Json(name = "DefaultManualEncryptionType")
    val defaultManualEncryptionType: Int = WifiEncryptionTypeEnum.WPA2.value,
) : BaseMwsResponse()
