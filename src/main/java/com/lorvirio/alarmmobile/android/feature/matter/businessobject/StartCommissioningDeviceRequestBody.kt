/*
 * Request body for starting device commissioning, serialized by Moshi with each property written
 * under the JSON key given in its @Json annotation.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.squareup.moshi.Json

data class StartCommissioningDeviceRequestBody(
    @Json(name = "fabricId")
    val fabricId: String,

    @Json(name = "onboardingPayload")
    val onboardingPayload: String,

    @Json(name = "ssid")
    val ssid: String,

    @Json(name = "password")
    val password: String,

    @Json(name = "deviceName")
    val deviceName: String,

    @Json(name = "expirationInSeconds")
    val expirationInSeconds: Int,
)
