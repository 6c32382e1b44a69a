package com.lorvirio.alarmmobile.commonui.presentable.item

/**
 * A device item with an id and a numeric state, such as a light, lock or gate.
 */
interface MultiStateItem {
    val id: Int

    val itemStatus: Int
}
