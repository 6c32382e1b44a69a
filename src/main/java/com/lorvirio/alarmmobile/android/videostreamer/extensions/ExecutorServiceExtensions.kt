package com.lorvirio.alarmmobile.android.videostreamer.extensions

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException

/**
 * Submits [task] unless the executor has been shut down (a stopped stream), which is only logged.
 */
fun ExecutorService.submitTask(task: () -> Unit) {
    try {
        submit(task)
    } catch (e: RejectedExecutionException) {
        AlarmVideoLogger.w("Task dropped, the executor is shut down")
    }
}
