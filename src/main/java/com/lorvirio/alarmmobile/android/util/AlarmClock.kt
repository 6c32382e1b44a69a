package com.lorvirio.alarmmobile.android.util

/**
 * The current time, behind an interface so it can be set in tests.
 */
interface AlarmClock {
    fun currentTimeMillis(): Long
}

class AlarmClockImpl : AlarmClock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
