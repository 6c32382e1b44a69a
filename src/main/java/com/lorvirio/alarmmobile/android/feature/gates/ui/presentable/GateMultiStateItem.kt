package com.lorvirio.alarmmobile.android.feature.gates.ui.presentable

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A gate as a device tile's item: its name and its state ([itemStatus]). Invoking it gives the gate.
 */
data class GateMultiStateItem(private val gate: GateItem) : MultiStateItem {

    override val id: Int
        get() = gate.id

    override val itemStatus: Int
        get() = gate.status

    val description: String
        get() = gate.description

    operator fun invoke(): GateItem = gate
}

/** The gates as device tiles' items, in their order. */
fun List<GateItem>.toMultiStateItems(): ArrayList<GateMultiStateItem> = mapTo(ArrayList()) { GateMultiStateItem(it) }
