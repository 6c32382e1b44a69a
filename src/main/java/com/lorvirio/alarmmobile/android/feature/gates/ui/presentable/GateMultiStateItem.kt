package com.lorvirio.alarmmobile.android.feature.gates.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A gate: its name and its state ([itemStatus]).
 */
data class GateMultiStateItem(
    override val id: Int,
    val description: String = "",
    override val itemStatus: Int = 0
) : MultiStateItem
