package com.lorvirio.alarmmobile.android.feature.security.util

/**
 * A response that says whether the system's panel talks through an EBS communicator.
 */
interface PanelEbsCommunicatorResponse {
    fun isPanelEbsCommunicator(): Boolean
}
