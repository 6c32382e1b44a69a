/*
 * Implements all three AlarmClient methods with empty bodies; the class is open, so a subclass may
 * override any of them.
 */
package com.lorvirio.alarmmobile.model.shared.client

/**
 * Sends nothing and hears nothing.
 */
open class AlarmNoClientImpl : AlarmNoClient {

    override fun registerAsDelegate() {}

    override fun unregisterFromDelegates() {}

    override fun setViewMetricLocation(location: String?) {}
}
