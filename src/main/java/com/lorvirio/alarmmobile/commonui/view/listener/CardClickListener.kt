package com.lorvirio.alarmmobile.commonui.view.listener

/**
 * Told when a dashboard card's content is tapped, with what the tap is about (null when nothing
 * in particular).
 */
interface CardClickListener<T> {
    fun cardClicked(data: T?)
}
