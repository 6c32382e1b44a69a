package com.lorvirio.alarmmobile.android.feature.garage.businessobject

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A garage door of the system [customerId]: its name and its state ([itemStatus]).
 */
data class GarageDoorItem(
    override val id: Int,
    val customerId: Int,
    val description: String = "",
    override val itemStatus: Int = 0
) : MultiStateItem
