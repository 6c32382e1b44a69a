package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter

/**
 * Told which item of a list was tapped.
 */
fun interface OnRecyclerViewClickListener<T> {
    fun onItemClicked(item: T)
}
