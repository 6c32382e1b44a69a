package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import java.util.concurrent.atomic.AtomicBoolean

sealed class CoroutineResponse<T : BaseResponse> {

    class Success<T : BaseResponse>(val response: T) : CoroutineResponse<T>()

    /**
     * Used to return the error from a request. Holds the [cause] of the error and, if set, a
     * [defaultHandler] that the caller can choose to run.
     */
    class Error<T : BaseResponse>(val cause: RequestException, val defaultHandler: (() -> Unit)?) : CoroutineResponse<T>()

    /**
     * One flag per instance. getAndSet is atomic, so only one getter call, even across threads,
     * takes the first-call path.
     */
    private val isHandled = AtomicBoolean(false)

    /**
     * Returns the response, or `null` on error, in which case the default handler (if any) is run.
     * Meant for cases where no error is expected; otherwise please use [getResponse]
     */
    fun getResponseOrNull(): T? {
        /**
         * This is a repeat call. A Success still yields its response, but an Error returns null
         * without running defaultHandler again.
         */
        if (!checkIsHandled()) {
            return if (this is Success) this.response
            else null
        }

        return when (this) {
            is Success -> this.response
            is Error -> {
                defaultHandler?.invoke()
                null
            }
        }
    }

    /**
     * This method is meant to be the main way of getting values from a request. A successful
     * response is passed to [success], an error is passed with its cause and default handler to [e].
     *
     * @param success suspend listener with generic [T].
     * @param e suspend listener that handles [RequestException] errors.
     */
    suspend fun getResponse(success: OnSuccess<T>, e: OnError) : Unit = run {
        // This is a repeat call. A Success still reaches the success listener, while an Error is
        // dropped without calling e.
        if (!checkIsHandled()) {
            return if (this is Success) return success.onSuccess(this.response)
            else Unit
        }

        return when (this) {
            is Success -> success.onSuccess(this.response)
            is Error -> e.onError(this.cause, this.defaultHandler)
        }
    }

    /**
     * Marks this instance as handled. Returns true the first time; later calls log a
     * [AlarmLogger.r] message and return false.
     */
    internal fun checkIsHandled(): Boolean {
        // A true result means this is the first call. Every later call logs a message and returns
        // false.
        return if (isHandled.getAndSet(true)) {
            AlarmLogger.r("Getter method on CoroutineResponse called more than once")
            false
        }
        else true
    }

    fun interface OnSuccess<T : BaseResponse> {
        suspend fun onSuccess(response: T)
    }

    fun interface OnError {
        suspend fun onError(cause: RequestException, defaultHandler: (() -> Unit)?)
    }

    companion object

}
