package com.lorvirio.alarmmobile.android.fragment

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel

/** Two live video pages are the same page when they show the same cameras. */
class LiveVideoDiffCallback : DiffUtil.ItemCallback<CameraGroupModel>() {

    override fun areItemsTheSame(oldItem: CameraGroupModel, newItem: CameraGroupModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: CameraGroupModel, newItem: CameraGroupModel): Boolean = oldItem == newItem
}
