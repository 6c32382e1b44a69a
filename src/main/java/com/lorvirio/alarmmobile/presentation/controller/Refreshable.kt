package com.lorvirio.alarmmobile.presentation.controller

/**
 * Something whose data a pull-to-refresh reloads.
 */
interface Refreshable {
    fun doRefreshCalled()
}
