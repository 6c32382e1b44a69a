package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * The cameras shown together in one tile of the live video list: one camera, or several in a grid.
 */
class CameraGroupModel(private val members: List<CameraMemberModel>) {

    fun getAllMembers(): List<CameraMemberModel> = members

    /** The tile's first camera; a one-camera tile's only one. */
    fun getSingleMember(): CameraMemberModel = members.first()

    operator fun contains(camera: CameraMemberModel?): Boolean = camera != null && members.contains(camera)

    /** The kind of tile: that of its first camera. */
    fun getViewType(): VideoViewHolderTypeEnum = getSingleMember().viewType

    val size: Int
        get() = members.size

    override fun equals(other: Any?): Boolean = other is CameraGroupModel && other.members == members

    override fun hashCode(): Int = members.hashCode()
}
