package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter

/**
 * Drags the editor's cameras within the group, as [SaveCameraGroupAdapter] allows.
 */
class SaveCameraGroupItemHelperCallback(adapter: SaveCameraGroupAdapter) : UpdatableRecyclerViewAdapter.DragCallback(adapter)
