package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

/**
 * A camera of the editor: above the All Cameras row while [added] to the group, below it otherwise.
 */
class SaveCameraGroupItemPresentable(
    val cameraId: String,
    val cameraName: String,
    var added: Boolean,
) : UpdatablePresentable {
    override val presentableType: Int = SaveCameraGroupRowTypes.ITEM.layoutId
}

/** The group's name as the user types it. */
class SaveCameraGroupNamePresentable(var name: String) : UpdatablePresentable {
    override val presentableType: Int = SaveCameraGroupRowTypes.GROUP_NAME.layoutId
}

/** A header row: the group's cameras ([SaveCameraGroupRowTypes.ADD_CAMERAS]) or the others. */
class SaveCameraGroupHeaderPresentable(rowType: SaveCameraGroupRowTypes) : UpdatablePresentable {
    override val presentableType: Int = rowType.layoutId
}
