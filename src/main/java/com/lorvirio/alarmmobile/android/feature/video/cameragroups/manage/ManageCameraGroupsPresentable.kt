package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

/**
 * A row of the camera groups list: the group, and whether the list is being edited, the row can
 * be picked and is picked.
 */
data class ManageCameraGroupsPresentable(
    val cameraGroup: CameraGroupItem,
    val isEditMode: Boolean = false,
    val isSelectable: Boolean = true,
    val isSelected: Boolean = false,
) : UpdatablePresentable {
    override val presentableType: Int = 0
}
