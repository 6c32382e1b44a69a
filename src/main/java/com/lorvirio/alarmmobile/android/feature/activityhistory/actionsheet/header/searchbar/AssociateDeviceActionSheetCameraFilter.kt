/*
 * Filters the camera-link sheet's rows by the search bar text, and gives the search bar its camera
 * search hint.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.header.searchbar

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetSearchBarItem

/** Keeps the cameras whose name holds the typed text, ignoring case. */
class AssociateDeviceActionSheetCameraFilter : ActionSheetSearchBarItem {
    override val hintRes: Int = R.string.activity_history_search_cameras

    /**
     * Rows that are not cameras always stay. The query is trimmed before matching, so " door "
     * matches "Front Door".
     */
    override fun filter(items: List<Any?>, query: String): List<Any?> =
        items.filter { it !is AssociateDeviceActionSheetCameraItemModel || it.cameraName.contains(query.trim(), ignoreCase = true) }
}
