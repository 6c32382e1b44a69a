/*
 * Holds one fence record parsed by Moshi from PascalCase keys. Absent keys leave the defaults: -1
 * for id, status and priority type, empty name and crossing time strings, and false for the
 * primary flag. The properties are var, so they can change after parsing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmbientFenceInfo(
    @Json(name = "FenceId")
    var fenceId: Long = -1L,

    @Json(name = "FenceName")
    var fenceName: String = "",

    @Json(name = "FenceStatus")
    var fenceStatus: Int = -1,

    @Json(name = "FencePriorityType")
    var fencePriorityType: Int = -1,

    @Json(name = "FenceCrossingUtc")
    var fenceCrossingDateTime: String = "",

    @Json(name = "IsPrimaryFence")
    var isPrimaryFence: Boolean = false
) {
    companion object
}
