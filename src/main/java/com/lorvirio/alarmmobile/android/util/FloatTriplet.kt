package com.lorvirio.alarmmobile.android.util

/**
 * Three floats kept together, such as an x offset, a y offset and a scale.
 */
class FloatTriplet {
    var first: Float = 0f
        private set
    var second: Float = 0f
        private set
    var third: Float = 0f
        private set

    fun setValues(first: Float, second: Float, third: Float) {
        this.first = first
        this.second = second
        this.third = third
    }
}
