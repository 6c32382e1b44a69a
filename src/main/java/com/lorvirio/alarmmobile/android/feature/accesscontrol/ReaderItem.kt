package com.lorvirio.alarmmobile.android.feature.accesscontrol

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * An access control reader (a door it opens): its name and its state ([itemStatus]).
 */
data class ReaderItem(
    override val id: Int,
    val description: String = "",
    var readerStatus: Int = 0
) : MultiStateItem {

    /** The reader's state: 2 closed (locked), 3 open, as the socket events set it. */
    override val itemStatus: Int
        get() = readerStatus
}
