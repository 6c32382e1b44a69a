package com.lorvirio.alarmmobile.presentation.presentable.item

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * A polled device seen as a multi-state item: its id is the device's, its state the subclass
 * reads from [dataItem].
 */
abstract class MultiStateUberPollItem<T : UberPollItem>(val dataItem: T) : MultiStateItem {
    override val id: Int
        get() = dataItem.id
}
