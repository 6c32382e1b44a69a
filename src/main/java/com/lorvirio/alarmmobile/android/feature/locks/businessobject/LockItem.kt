package com.lorvirio.alarmmobile.android.feature.locks.businessobject

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A lock of the system [customerId]: its name and its state ([itemStatus]).
 */
data class LockItem(
    override val id: Int,
    val customerId: Int,
    val description: String = "",
    override val itemStatus: Int = 0
) : MultiStateItem
