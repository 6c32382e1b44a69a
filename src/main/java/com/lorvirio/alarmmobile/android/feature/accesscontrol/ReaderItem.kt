package com.lorvirio.alarmmobile.android.feature.accesscontrol

import android.os.Parcelable
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import kotlinx.parcelize.Parcelize

/**
 * An access control reader (a door it opens): its name and its state ([itemStatus]). Parcelable, as
 * the live view's associated-devices dialog takes its devices.
 */
@Parcelize
data class ReaderItem(
    override val id: Int,
    val description: String = "",
    var readerStatus: Int = 0
) : MultiStateItem, Parcelable {

    /** The reader's state: 2 closed (locked), 3 open, as the socket events set it. */
    override val itemStatus: Int
        get() = readerStatus
}
