package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager

/** Replaces the list's content with [items]. */
fun <T> MutableList<T>.clearAndAddAll(items: Collection<T>) {
    clear()
    addAll(items)
}
