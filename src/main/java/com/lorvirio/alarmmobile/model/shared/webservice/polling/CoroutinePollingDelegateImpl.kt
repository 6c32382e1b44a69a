package com.lorvirio.alarmmobile.model.shared.webservice.polling

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A coroutine-based abstract polling delegate that handles communication with the ClientWrapper
 * to get the latest response within a polling loop.
 *
 * @property listener the external listener to be notified of any results from polling
 */
abstract class CoroutinePollingDelegateImpl<T : BaseResponse>(
    protected val listener: CoroutinePollingDelegate.Listener,
    private val coroutineScope: CoroutineScope,
    private val clientWrapper: PollingClientWrapper<T>,
) {
    /**
     * The number of polling attempts that have occurred so far.
     */
    private var attemptCount = 0

    /**
     * The maximum number of times to try polling.  If this number of attempts is reached, polling
     * will be stopped.
     */
    private var maxAttempts = 0

    /**
     * Flag that tracks whether polling is currently active
     */
    private var isPolling = false

    /**
     * Job that represents the current polling operation, if any
     */
    private var pollingJob: Job? = null

    /**
     * Perform handling for a success or fail scenario of polling.
     *
     * @param response The latest response that was received
     */
    abstract fun handlePollingResponse(response: T?)

    /**
     * Start polling for events.
     *
     * @param maxAttempts   The maximum number of attempts to poll before determining an error
     * @param pollingInterval The number of milliseconds delay in between each successive start
     */
    open fun startPolling(maxAttempts: Int, pollingInterval: Long) {
        stopPolling()
        // Resetting the count lets a finished or stopped delegate be started again with a fresh
        // attempt budget.
        this.maxAttempts = maxAttempts
        this.attemptCount = 0
        isPolling = true

        clientWrapper.registerAsDelegate()
        BaseLogger.d("CoroutinePollingDelegateImpl: Starting polling with $maxAttempts attempts")

        pollingJob = coroutineScope.launch {
            poll(pollingInterval)
        }
    }

    /**
     * Coroutine-based polling loop that keeps requesting until polling is stopped
     * or max attempts are reached.
     *
     * @param pollingInterval The number of milliseconds delay in between each request
     */
    private suspend fun poll(pollingInterval: Long) {
        // This loop ends when the attempts run out or when stopPolling clears isPolling.
        // stopPolling also cancels this job, so a pending delay throws and the loop ends there.
        while (attemptCount < maxAttempts && isPolling) {
            BaseLogger.d("CoroutinePollingDelegateImpl: Polling attempt $attemptCount/$maxAttempts")

            val response = clientWrapper.getResponse()

            handlePollingResponse(response?.getResponseOrNull())

            // The delay also runs after the last attempt, so failure is reported one interval
            // after the final response.
            delay(pollingInterval)

            attemptCount++
        }

        // Max attempts reached without success
        if (attemptCount >= maxAttempts) {
            BaseLogger.pw("CoroutinePollingDelegateImpl: Max attempts reached, stopping polling")
            listener.onPollingCompleted(false)
            stopPolling()
        }
    }

    /**
     * Stop the polling request.
     */
    open fun stopPolling() {
        // This guard makes repeated calls a no-op, so the wrapper is unregistered only once per
        // start.
        if (!isPolling) {
            return
        }

        BaseLogger.d("CoroutinePollingDelegateImpl: Stopping polling")

        clientWrapper.unregisterFromDelegates()
        isPolling = false
        attemptCount = 0
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Cancel any ongoing polling operations
     */
    open fun cancel() {
        stopPolling()
        // The scope itself is cancelled, so coroutines launched in it afterwards will not run.
        coroutineScope.cancel()
    }
}
