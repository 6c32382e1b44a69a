package com.lorvirio.alarmmobile.android.view

/**
 * Told when the user drags a list row to a new position.
 */
interface OnItemMovedListener {
    fun onItemPositionChanged(fromPosition: Int, toPosition: Int)
}
