package com.lorvirio.alarmmobile.common.dashboardcard.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Measures how long the dashboard takes to become interactive: from [start] until its cards stop
 * updating for a quiet period. Each card update restarts the quiet period.
 */
object TimeToInteractiveDebouncer {
    private const val QUIET_PERIOD_MILLIS = 1000L

    private val handler = Handler(Looper.getMainLooper())
    private var startMillis = 0L
    private var lastUpdateMillis = 0L
    private val settled = Runnable {
        if (startMillis > 0) {
            BaseLogger.i("Dashboard interactive after ${lastUpdateMillis - startMillis} ms")
            startMillis = 0L
        }
    }

    /**
     * Starts a measurement, e.g. when the dashboard is shown.
     */
    @JvmStatic
    fun start() {
        startMillis = SystemClock.elapsedRealtime()
        lastUpdateMillis = startMillis
    }

    @JvmStatic
    fun onDashboardCardUpdated() {
        if (startMillis == 0L) return
        lastUpdateMillis = SystemClock.elapsedRealtime()
        handler.removeCallbacks(settled)
        handler.postDelayed(settled, QUIET_PERIOD_MILLIS)
    }
}
