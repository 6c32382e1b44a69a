package com.lorvirio.alarmmobile.android.feature.locks.businessobject

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A lock of the system [customerId]: its name, its state ([itemStatus]), whether it is in
 * malfunction, securely enrolled and has latch control (the dashboard reply carries none of these,
 * so the parser leaves the defaults).
 */
data class LockItem(
    override val id: Int,
    val customerId: Int,
    val description: String = "",
    override val itemStatus: Int = 0,
    val isInMalfunction: Boolean = false,
    val isSecurelyEnrolled: Boolean = true,
    val hasLatchControl: Boolean = false
) : MultiStateItem {
    fun supportsLatchControl(): Boolean = hasLatchControl
}
