/*
 * Pairs a device-name regular expression with its mismatch error message, both parsed from JSON
 * and empty when the JSON omits them.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceNameValidationRegExInfo(
    @Json(name = "RegularExpression") val regEx: String = "",
    @Json(name = "RegExMatchErrorMessage") val errorMessage: String = ""
)
