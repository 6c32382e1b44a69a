package com.lorvirio.alarmmobile.android.feature.garage.businessobject

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A garage door of the system [customerId]: its name, its state ([itemStatus]) and whether it is in
 * malfunction (the dashboard reply's attribute for it is unknown, so the parser leaves it false).
 */
data class GarageDoorItem(
    override val id: Int,
    val customerId: Int,
    val garageDoorName: String = "",
    override val itemStatus: Int = 0,
    val isInMalfunction: Boolean = false
) : MultiStateItem
