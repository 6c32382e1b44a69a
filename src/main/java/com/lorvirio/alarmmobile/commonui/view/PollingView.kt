package com.lorvirio.alarmmobile.commonui.view

/**
 * A device view that shows while a command sent to the device is being polled for its result.
 */
interface PollingView {
    fun startPolling()

    fun clearPolling()
}
