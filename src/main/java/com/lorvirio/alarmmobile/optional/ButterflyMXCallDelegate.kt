package com.lorvirio.alarmmobile.optional

/**
 * Sets up a call from a ButterflyMX intercom panel for the doorbell call screen.
 */
interface ButterflyMXCallDelegate {
    fun setUpCall()
}
