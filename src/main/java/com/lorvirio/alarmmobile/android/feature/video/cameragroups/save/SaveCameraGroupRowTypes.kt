package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R

/**
 * The rows of the camera group editor; each row's layout is also its view type.
 */
enum class SaveCameraGroupRowTypes(@LayoutRes val layoutId: Int) {
    GROUP_NAME(R.layout.save_camera_group_name_row),
    ADD_CAMERAS(R.layout.save_camera_group_add_cameras_row),
    ALL_CAMERAS(R.layout.save_camera_group_all_cameras_row),
    ITEM(R.layout.save_camera_group_item_row),
}
