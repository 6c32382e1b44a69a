/*
 * Moshi model of one camera named in an arming event. Both the Name and Id keys are required.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RvmCamera(
    @Json(name = "Name")
     val displayName: String,
    @Json(name = "Id")
     val deviceId: String
    )
