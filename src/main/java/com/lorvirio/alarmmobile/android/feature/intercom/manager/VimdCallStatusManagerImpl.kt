package com.lorvirio.alarmmobile.android.feature.intercom.manager

import com.lorvirio.alarmmobile.android.PushIntent
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdCallStatusManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.utils.getVimdIntercomIncomingCallLazyDialogInitializer
import com.lorvirio.alarmmobile.android.util.AlarmClock
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer
import com.lorvirio.alarmmobile.util.livedata.LiveDataHolder

/**
 * Singleton class with the responsibility of tracking all current incoming video intercom mobile directory calls.
 */
internal class VimdCallStatusManagerImpl private constructor(provider: VimdCallStatusManagerDependencyProvider) : VimdCallStatusManager {

    companion object {
        @Volatile
        private var instance: VimdCallStatusManager? = null

        /**
         * The first unlocked read skips locking once the instance exists. The second check inside
         * the lock stops two threads from each building one. Only the first call's provider is
         * used; later arguments are ignored.
         */
        fun getInstance(dependencyProvider: VimdCallStatusManagerDependencyProvider = VimdCallStatusManagerDependencyProvider()) =
            instance ?: synchronized(this) {
                instance ?: VimdCallStatusManagerImpl(dependencyProvider).also { instance = it }
            }
    }

    /**
     * Internal data class that contains the [pushIntent] of the incoming Vimd Call and the [creationTime].
     *
     * @property pushIntent The data of the incoming call [PushIntent]
     * @property creationTime The time that this [pushIntent] was received in milliseconds
     */
    private data class IncomingCallEntry(
        val pushIntent: PushIntent,
        val creationTime: Long
    )

    /**
     * Keyed by call ID. A linked map keeps insertion order, so getCallIds lists calls oldest
     * first. A repeated add for the same ID replaces the entry and its time but keeps its original
     * position.
     */
    private val incomingCallMap = linkedMapOf<Long, IncomingCallEntry>()
    private val clock: AlarmClock = provider.provideAlarmClock()
    private val liveData: LiveDataHolder<LazyDialogInitializer> = provider.provideLiveDataHolder()
    private val msaManager: IMultiSystemAccessManager = provider.provideMsaManager()

    // Event types handled here; 546 adds an incoming call, the others remove it
    private val validEventTypes = listOf(546, 568, 547)

    @Synchronized
    override fun getCallIds(): List<Long> {
        /**
         * Returns a copy of the keys so callers never iterate the map outside the lock.
         */
        return incomingCallMap.keys.toList()
    }

    /**
     * Handles an incoming [pushIntent] by either adding it to [incomingCallMap] or removing it based on the [PushIntent.eventTypeId]
     */
    @Synchronized
    override fun handleVimdCallPushIntent(pushIntent: PushIntent) {

        if (pushIntent.eventTypeId !in validEventTypes) {
            BaseLogger.w("Attempted to handle non Intercom Event Type. Returning.")
            return
        }

        val callId = pushIntent.notificationContent.associatedId

        when (pushIntent.eventTypeId) {

            // A repeated add for the same call ID restarts its one minute window.
            546 -> {
                BaseLogger.pd("Adding incoming call with ID: $callId")

                val incomingCallEntry = IncomingCallEntry(
                    pushIntent = pushIntent,
                    creationTime = clock.currentTimeMillis()
                )

                incomingCallMap[callId] = incomingCallEntry
            }

            else -> {
                BaseLogger.pd("Removing incoming call with ID: $callId")
                // Removing an unknown ID does nothing, so end events for calls never added are
                // harmless.
                incomingCallMap.remove(callId)
            }
        }
    }

    /**
     * Gets the appropriate [IncomingCallEntry] from [incomingCallMap] and passes the pushIntent to [getVimdIntercomIncomingCallLazyDialogInitializer].
     */
    @Synchronized
    override fun showVimdIncomingCallActionSheet(callId: Long) {
        val incomingCallEntry = incomingCallMap[callId]

        if (incomingCallEntry == null) {
            BaseLogger.d("Incoming call entry is null. Returning.")
            return
        }

        // A call stays in the map even when its customer is not accessible. It is only kept from
        // being shown.
        if (!msaManager.hasAccessToCustomer(incomingCallEntry.pushIntent.customerId)) {
            BaseLogger.pd("Selected customer does not have access to CID: ${incomingCallEntry.pushIntent.customerId}. Returning.")
            return
        }

        // Incoming calls expire one minute after they were received
        val isIncomingCallValid = (incomingCallEntry.creationTime + 60000) >= clock.currentTimeMillis()

        // Example: a call received at 1,000,000 ms is valid up to 1,060,000 ms inclusive and
        // rejected at 1,060,001. Expired entries are not removed here.
        if (!isIncomingCallValid) {
            BaseLogger.d("Incoming call is expired. Returning.")
            return
        }

        val vimdIntercomIncomingCallLazyDialogInitializer = getVimdIntercomIncomingCallLazyDialogInitializer(incomingCallEntry.pushIntent)

        // Showing a call leaves it in the map, so the same call can be shown again until it
        // expires or an end event removes it.
        liveData.postValue(vimdIntercomIncomingCallLazyDialogInitializer)
    }

    @Synchronized
    override fun clear() {
        incomingCallMap.clear()
    }
}
