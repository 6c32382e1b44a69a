package com.lorvirio.alarmmobile.android.feature.matter.repository

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterMultiAdminDevice

/**
 * Contains all state information related to the currently active commissioning session.
 */
interface CommissioningSessionRepository {

    /**
     * Returns null until a session is created or set, and again after clear(). Creating a session
     * requires this to be null first.
     */
    var commissioningSession: CommissioningSession?

    /**
     * Create new commissioning session and cache
     *
     * @throws IllegalStateException if a previous session was not cleared first.
     */
    fun createCommissioningSession(
        sessionId: String,
        commissioningExpirationMillis: Long,
        asyncMessageTimeoutMillis: Long,
        isDebugEnabled: Boolean,
        multiAdminDevice: MatterMultiAdminDevice?,
    ): CommissioningSession?

    /**
     * Clears the cached commissioning session object
     */
    fun clear()

    /**
     * Cache strings for the device currently being installed in the commission sequence
     */
    fun setCurrentlySelectedDevice(productName: String, deviceImageUrl: String)

    /**
     * The returned object may be shared state, so later setCurrentlySelectedDevice or clear()
     * calls can change what a caller already holds.
     */
    val currentlySelectedDevice: CurrentlySelectedDevice
}
