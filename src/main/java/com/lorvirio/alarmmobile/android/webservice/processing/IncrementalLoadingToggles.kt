package com.lorvirio.alarmmobile.android.webservice.processing

/**
 * Which dashboard cards load their data on their own (incrementally) instead of from the
 * dashboard response; cards are numbered by card type.
 */
interface IncrementalLoadingToggles {

    fun isEnabled(cardType: Int): Boolean

    /** The first dashboard response has arrived. */
    fun signalInitialDashboardResponse()
}
