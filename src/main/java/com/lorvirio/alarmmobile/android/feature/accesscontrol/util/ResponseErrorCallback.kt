package com.lorvirio.alarmmobile.android.feature.accesscontrol.util

/**
 * Callback or handler for a response error.
 */
fun interface ResponseErrorCallback {
    /**
     * An error handler.
     *
     * @param errorMessage error message of the response.
     */
    fun handleResponseErrorMessage(errorMessage: String)
}
