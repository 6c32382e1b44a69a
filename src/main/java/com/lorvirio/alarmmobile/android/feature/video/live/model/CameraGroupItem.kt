package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.squareup.moshi.Json

/**
 * A camera group as the camera list gives it: its id, name, type (1 is the default "all cameras"
 * group) and the ids of its cameras in order.
 */
data class CameraGroupItem(
    @Json(name = "Id")
    val id: Long = 0L,
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "GroupType")
    val groupType: Int = 0,
    @Json(name = "CameraIds")
    val cameraIds: List<String> = emptyList()
)
