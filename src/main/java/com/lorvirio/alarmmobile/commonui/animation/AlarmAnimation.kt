package com.lorvirio.alarmmobile.commonui.animation

/**
 * An animation that caps how long it may take while on screen.
 */
interface AlarmAnimation {
    /**
     * The longest the animation may run, in milliseconds, when all of it is on screen.
     */
    fun getMaxAnimationDurationOnScreen(): Long
}
