package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.os.CountDownTimer

/**
 * Counts down the time left to enter the PIN and reports each tick (the milliseconds left) and the
 * end to its listener.
 */
class SafetyButtonEnterPinCountDownTimer(
    private val listener: EnterPinCountDownListener,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, TICK_MILLIS) {

    interface EnterPinCountDownListener {
        fun onCountDownTimerTick(progress: Long)
        fun onCountDownTimerFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        listener.onCountDownTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener.onCountDownTimerFinished()
    }

    private companion object {
        const val TICK_MILLIS = 100L
    }
}
