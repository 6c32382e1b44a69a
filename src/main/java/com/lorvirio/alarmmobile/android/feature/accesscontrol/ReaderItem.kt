package com.lorvirio.alarmmobile.android.feature.accesscontrol

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * An access control reader (a door it opens): its name and its state ([itemStatus]).
 */
data class ReaderItem(
    override val id: Int,
    val description: String = "",
    override val itemStatus: Int = 0
) : MultiStateItem
