package com.lorvirio.alarmmobile.model.shared.webservice.polling

/**
 * A coroutine-based interface to handle the business logic for polling.
 */
interface CoroutinePollingDelegate {
    /**
     * A listener to receive messages from this delegate.
     */
    interface Listener {
        /**
         * Called when polling has completed.
         *
         * @param isSuccessful Whether or not the polling succeeded
         */
        fun onPollingCompleted(isSuccessful: Boolean)
    }
}
