package com.lorvirio.alarmmobile.common.actionsheet.model

/**
 * An item of a single-selection sheet and whether it is the selected one.
 */
data class SelectableItem<T>(val item: T, val isSelected: Boolean)
