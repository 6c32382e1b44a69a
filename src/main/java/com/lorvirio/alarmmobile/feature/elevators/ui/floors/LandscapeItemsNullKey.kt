package com.lorvirio.alarmmobile.feature.elevators.ui.floors

/**
 * Ignores its argument and returns null for every input.
 */
internal object LandscapeItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
