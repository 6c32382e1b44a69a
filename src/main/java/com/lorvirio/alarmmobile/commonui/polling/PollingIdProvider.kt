package com.lorvirio.alarmmobile.commonui.polling

/**
 * Tells whether the item shown is waiting for a command's result.
 */
interface PollingIdProvider {
    fun isPolling(): Boolean
}
