package com.lorvirio.alarmmobile.common.actionsheet.view

import android.os.Handler
import android.view.MotionEvent

/**
 * Holds off a delayed dismissal while the user touches the sheet: each touch starts the delay
 * again, so the sheet closes only once the user has left it alone for the whole delay.
 */
internal class DismissDelayedTouchListener(
    private val handler: Handler,
    private val dismissRunnable: Runnable,
    private val actionSheetView: ActionSheetView
) : ActionSheetView.OnInterceptTouchEventListener {

    override fun onInterceptTouchEvent(event: MotionEvent) {
        // Every event of a touch restarts the delay, so it runs out only after the last one. DOWN
        // restarts it too: the rest of a touch that nothing on the sheet takes is never seen.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, if (actionSheetView.pageCount > 1) 3000L else 1000L)
    }
}
