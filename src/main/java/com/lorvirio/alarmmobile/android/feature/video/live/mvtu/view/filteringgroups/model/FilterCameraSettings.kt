package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

/**
 * The camera filter of the MVTU video tab: all cameras, or the cameras of one camera group.
 * Every field has a default, so Gson builds it through the no-argument constructor.
 */
data class FilterCameraSettings(
    var allCamerasSelected: Boolean = true,
    var selectedCameras: MutableList<FilterCameraMember>? = mutableListOf(),
    var selectedGroup: FilterCameraGroup? = null
)

/** A camera group: its name, id and the ids of its cameras. */
data class FilterCameraGroup(
    var groupName: String = "",
    val id: Long = -1L,
    val cameras: MutableList<String> = mutableListOf()
)

/** One camera of the filter, by its id. */
data class FilterCameraMember(
    val cameraId: String = ""
)
