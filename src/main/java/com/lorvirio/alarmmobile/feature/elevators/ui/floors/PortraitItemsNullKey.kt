package com.lorvirio.alarmmobile.feature.elevators.ui.floors

/**
 * Returns null whatever item it is given.
 */
internal object PortraitItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
