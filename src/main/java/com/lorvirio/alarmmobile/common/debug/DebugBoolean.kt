package com.lorvirio.alarmmobile.common.debug

/**
 * A debug toggle: [value] is its default (false unless the toggle gives one) until it is switched,
 * by its [key], in a debug build.
 */
abstract class DebugBoolean {
    abstract val key: String

    open val defaultValue: Boolean = false

    abstract val featureName: String

    private var switchedValue: Boolean? = null

    var value: Boolean
        get() = switchedValue ?: defaultValue
        set(value) {
            switchedValue = value
        }
}
