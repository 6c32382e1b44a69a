package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One way a model can be installed ([InstallationModeEnum] value).
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class InstallMethodsGroupProperties(
    @Json(name = "InstallMethod") val installMethod: Int
) : Parcelable
