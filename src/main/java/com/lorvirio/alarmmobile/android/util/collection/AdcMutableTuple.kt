/*
 * Keeps a pair whose two values can only be replaced together, through setFirstAndSecond, never
 * one alone.
 */
package com.lorvirio.alarmmobile.android.util.collection

/**
 * Two values that change together.
 */
class AdcMutableTuple<A, B>(first: A, second: B) {
    var first: A = first
        private set
    var second: B = second
        private set

    fun setFirstAndSecond(first: A, second: B) {
        this.first = first
        this.second = second
    }
}
