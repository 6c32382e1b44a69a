/*
 * Holds the body text and image URL of an incoming VIMD call for the action sheet presenter, and
 * creates the receiver and call status manager that presenter works with.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManager
import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManagerImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiverListener

class VimdIntercomIncomingCallActionSheetPresenterDependencyProvider(
    private val body: String,
    private val imageUrl: String
) {

    /**
     * Each call builds a new receiver bound to the given listener; nothing here registers it.
     */
    fun provideBroadcastReceiver(
        listener: VimdIntercomCallStatusBroadcastReceiverListener
    ): VimdIntercomCallStatusBroadcastReceiver {
        return VimdIntercomCallStatusBroadcastReceiver(listener)
    }

    fun provideBody(): String {
        return body
    }

    fun provideImageUrl(): String {
        return imageUrl
    }

    /**
     * Obtained through getInstance instead of being constructed, unlike the receiver above.
     */
    fun provideCallStatusManager(): VimdCallStatusManager {
        return VimdCallStatusManagerImpl.getInstance()
    }
}
