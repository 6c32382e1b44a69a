package com.lorvirio.alarmmobile.common.actionsheet.view.holder

/**
 * A row that shows whether it is selected.
 */
interface SelectableItemViewHolder {
    fun updateSelection(select: Boolean)
}
